import sys,re,os,json,collections
sys.path.insert(0,'/tmp/zoom')
from inv import load, refs, D
from mapping import MAP
from jparse import strip_mask
allm=load()
byname=collections.defaultdict(list)
for x in allm: byname[(x['kind'] if x['kind']!='ctor' else 'method',x['name'])].append(x)
methods=collections.defaultdict(list); fields=collections.defaultdict(list); types=collections.defaultdict(list)
for x in allm:
    if x['kind']=='field':
        for nm in x['names']: fields.setdefault(nm,[]).append(x)
    elif x['kind'] in ('method','type'): {'method':methods,'type':types}[x['kind']].setdefault(x['name'],[]).append(x)
helperfiles={f[:-5] for f in os.listdir(D) if f.endswith('.java') and not f.startswith('SessionContentV3Activity')}
roots=set(MAP.values())|(set(open('/tmp/zoom/extra_roots.txt').read().split()) if os.path.exists('/tmp/zoom/extra_roots.txt') else set())
# @Click/@Override
for x in allm:
    if x['kind']=='method' and re.search(r'@(Click|LongClick|Override)\b',x['text'].split('{')[0]): roots.add(x['name'])
# base members all included
need_m=set(); need_f=set(); need_t=set(); need_h=set()
work=list(roots)
def scan_text(mt):
    calls,ids=refs(mt)
    for c in calls:
        if c in methods: work.append(c)
    for i in ids:
        if i in fields: need_f.add(i)
        if i in types and i not in need_t: need_t.add(i); [scan_text(t['mtext']) for t in types[i]]
        if i in helperfiles and i not in need_h:
            need_h.add(i)
            hm=strip_mask(open(D+i+'.java').read())
            for c in set(re.findall(r'\.\s*([A-Za-z_]\w*)\s*\(',hm)):
                if c in methods: work.append(c)
            for c in set(re.findall(r'\.\s*([A-Za-z_]\w*)\b(?!\s*\()',hm)):
                if c in fields: need_f.add(c)
# base text
for x in allm:
    if x['piece']=='base': scan_text(x['mtext'])
_m=strip_mask(open(D+'SessionContentV3Activity_.java').read())
for i in set(re.findall(r'\b([A-Za-z_]\w*)\s*=',_m)):
    if i in fields: need_f.add(i)
while work:
    n=work.pop()
    if n in need_m: continue
    need_m.add(n)
    for x in methods[n]: scan_text(x['mtext'])
json.dump(dict(m=sorted(need_m),f=sorted(need_f),t=sorted(need_t),h=sorted(need_h)),open('/tmp/zoom/closure.json','w'),indent=0)
allmn=set(methods)
print('methods needed',len(need_m),'of',len(allmn))
print('UNNEEDED methods:')
for n in sorted(allmn-need_m):
    for x in methods[n]: print('  ',x['piece'],x['l1'],n,x['sig'][:70])
print('fields needed',len(need_f),'of',len(fields),' types',len(need_t),'of',len(types))
print('unneeded types',sorted(set(types)-need_t))
print('helpers',len(need_h))
