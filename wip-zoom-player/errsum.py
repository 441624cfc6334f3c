import re,collections,sys
L=open('/tmp/zoom/jc.log').read().split('\n')
errs=[];i=0
while i<len(L):
    m=re.match(r'^(src/\S+?\.java|stubs/\S+?\.java):(\d+): error: (.*)$',L[i])
    if m:
        ctx=[];j=i+1
        while j<len(L) and not re.match(r'^(src|stubs|target)/\S+\.java:\d+: ',L[j]) and not re.match(r'^\d+ errors?',L[j]):
            ctx.append(L[j]); j+=1
        errs.append((m.group(1),int(m.group(2)),m.group(3),ctx)); i=j
    else: i+=1
fn=sys.argv[1] if len(sys.argv)>1 else 'zoom/SessionContentV3Activity.java'
mine=[e for e in errs if e[0].endswith(fn)]
print(len(mine),'errors in',fn)
c=collections.defaultdict(list)
for f,l,msg,ctx in mine:
    sym=[x.strip() for x in ctx if x.strip().startswith('symbol:')]
    loc=[x.strip() for x in ctx if x.strip().startswith('location:')]
    key=msg+' | '+(sym[0] if sym else '')+' | '+(loc[0] if loc else '')
    c[key].append(l)
filt=sys.argv[2] if len(sys.argv)>2 else ''
for k in sorted(c):
    if filt and not re.search(filt,k): continue
    print(len(c[k]),k, c[k][:6])
