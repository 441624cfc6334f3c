import re,sys
p='/work/wt/zoom/src/main/java/com/vallevel/activity/zoom/SessionContentV3Activity.java'
s=open(p,encoding='utf-8').read()
R=[l for l in open(sys.argv[1]).read().split('\n') if l.strip() and not l.startswith('#')]
for line in R:
    a,b=line.split(' => ')
    a=a.strip(); b=b.strip()
    pat=re.escape(a)
    if re.match(r'\w',a[0]): pat=r'(?<![\w.])'+pat if not a.startswith('.') else pat
    if re.match(r'.*\w$',a): pat=pat+r'(?!\w)'
    n=len(re.findall(pat,s))
    s=re.sub(pat,lambda m:b,s)
    print(n,'  ',a,'=>',b)
open(p,'w',encoding='utf-8').write(s)
