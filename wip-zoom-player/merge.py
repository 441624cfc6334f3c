import sys,re,os,json,collections
sys.path.insert(0,'/tmp/zoom')
from inv import load, D, PIECES
from jparse import strip_mask
DRY='--dry' in sys.argv
allm=load()
need=json.load(open('/tmp/zoom/closure.json'))
need_m=set(need['m']); need_f=set(need['f']); need_t=set(need['t'])
extra_f=set(open('/tmp/zoom/extra_fields.txt').read().split()) if os.path.exists('/tmp/zoom/extra_fields.txt') else set()
need_f|=extra_f
base=[x for x in allm if x['piece']=='base']
base_f=set(n for x in base if x['kind']=='field' for n in x['names'])
base_t=set(x['name'] for x in base if x['kind']=='type')
base_m=set(x['name'] for x in base if x['kind'] in('method','ctor'))
pieces=[x for x in allm if x['piece']!='base']
def ftype(x):
    h=re.sub(r'\b(private|public|protected|static|final|volatile|transient)\b','',x['hdr']).strip()
    return ' '.join(h.split()[:-1]).replace(' ','').split('.')[-1]
move=set()   # ids of members to move: (piece,start)
drop=set()   # ids to remove from pieces as duplicates
key=lambda x:(x['piece'],x['start'])
# methods
SKIP=set(tuple(l.split()) for l in open('/tmp/zoom/skip.txt') if l.strip()) if os.path.exists('/tmp/zoom/skip.txt') else set()
for x in pieces:
    if x['kind']=='method' and x['name'] in need_m and (x['piece'],x['name']) not in SKIP: move.add(key(x))
# fields
fby=collections.defaultdict(list)
for x in pieces:
    if x['kind']=='field':
        for n in x['names']: fby[n].append(x)
chosen_f={}
for n,v in fby.items():
    if n in base_f: continue
    if n not in need_f: continue
    cand=[x for x in v if len(x['names'])==1]
    if not cand: print('NO single decl for',n); continue
    cnt=collections.Counter(ftype(x) for x in cand)
    best=cnt.most_common(1)[0][0]
    c=[x for x in cand if ftype(x)==best]
    # prefer one with initializer / annotation (longest text)
    c.sort(key=lambda x:-len(x['text'].strip()))
    chosen_f[n]=c[0]; move.add(key(c[0]))
# types
tby=collections.defaultdict(list)
for x in pieces:
    if x['kind']=='type': tby[x['name']].append(x)
for n,v in tby.items():
    if n in base_t or n not in need_t: continue
    v=sorted(v,key=lambda x:-(x['l2']-x['l1']))
    move.add(key(v[0]))
class_f=base_f|set(chosen_f)
class_t=base_t|set(n for n in tby if n not in base_t and n in need_t)
for x in pieces:
    k=key(x)
    if k in move: continue
    if x['kind']=='field' and all(n in class_f for n in x['names']): drop.add(k)
    if x['kind']=='type' and x['name'] in class_t: drop.add(k)
# report
byp=collections.defaultdict(lambda:[0,0,0])
for x in pieces:
    k=key(x)
    byp[x['piece']][0 if k in move else 1 if k in drop else 2]+=1
for p in PIECES[1:]:
    print(p,'move %d drop %d stay %d'%tuple(byp[p]))
stay=[x for x in pieces if key(x) not in move and key(x) not in drop]
for x in stay: print('  STAY',x['piece'],x['l1'],x['kind'],x['name'],x['sig'][:60])
if DRY: sys.exit()
# ---- build class text
basep=D+'SessionContentV3Activity.java'
bsrc=open(basep,encoding='utf-8').read()
# imports: collect from contributing pieces
def imports_of(src):
    return re.findall(r'^import\s+[\w.$]+\s*;\s*$',src,re.M)
bimps=set(imports_of(bsrc))
add_imps=set()
chunks=[]
for p in PIECES[1:]:
    path=D+'SessionContentV3Activity%s.java'%p
    src=open(path,encoding='utf-8').read()
    mv=[x for x in pieces if x['piece']==p and key(x) in move]
    if not mv: continue
    mv.sort(key=lambda x:x['start'])
    text=''.join(x['text'] for x in mv)
    chunks.append(text)
    ids=set(re.findall(r'[A-Za-z_]\w*',strip_mask(text)))
    for imp in imports_of(src):
        nm=imp.strip().rstrip(';').split('.')[-1].strip()
        if nm in ids and imp not in bimps: add_imps.add(imp)
# fix indentation? keep verbatim
cls_end=bsrc.rstrip().rfind('}')
newsrc=bsrc[:cls_end].rstrip('\n')+'\n\n'+'\n'.join(c.rstrip('\n')+'\n' for c in chunks)+'}\n'
# add imports after last import
li=[m.end() for m in re.finditer(r'^import\s+[\w.$]+\s*;\s*$',newsrc,re.M)][-1]
# dedupe by simple name vs existing
have=set(i.strip().rstrip(';').split('.')[-1] for i in bimps)
fin=[]; seen=set()
for imp in sorted(add_imps):
    nm=imp.strip().rstrip(';').split('.')[-1]
    if nm in have or nm in seen: print('IMPORT CONFLICT',imp); continue
    seen.add(nm); fin.append(imp.strip())
newsrc=newsrc[:li]+'\n'+'\n'.join(fin)+newsrc[li:]
open(basep,'w',encoding='utf-8').write(newsrc)
# ---- cut from pieces
for p in PIECES[1:]:
    path=D+'SessionContentV3Activity%s.java'%p
    src=open(path,encoding='utf-8').read()
    rm=sorted([x for x in pieces if x['piece']==p and (key(x) in move or key(x) in drop)],key=lambda x:-x['start'])
    for x in rm: src=src[:x['start']]+src[x['end']:]
    left=[x for x in pieces if x['piece']==p and key(x) not in move and key(x) not in drop]
    if not left:
        os.remove(path); print('deleted piece',p)
    else:
        open(path,'w',encoding='utf-8').write(src)
print('imports added',len(fin))
