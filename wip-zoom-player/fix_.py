import re,sys
sys.path.insert(0,'/tmp/zoom')
from mapping import MAP
p='/work/wt/zoom/src/main/java/com/vallevel/activity/zoom/SessionContentV3Activity_.java'
s=open(p).read()
TYPES={'SessionContentV3Activity.ContentAction':'SessionContentV3Activity.ContentWebClient',
       'SessionContentV3Activity.RequestCallback':'SessionContentV3Activity.DownloadListener'}
for a,b in TYPES.items(): s=s.replace(a,b)
for slot,target in MAP.items():
    if slot==target: continue
    cap=slot[0].upper()+slot[1:]
    tcap=target[0].upper()+target[1:]
    # override declaration
    n1=len(re.findall(r'(\n    (?:public )?void )%s\('%slot,s))
    s=re.sub(r'(\n    (?:public )?void )%s\('%slot, r'\g<1>%s('%target, s)
    # super call in bridge
    n2=len(re.findall(r'super\.%s\('%slot,s))
    s=re.sub(r'super\.%s\('%slot, 'super.%s('%target, s)
    print(slot,'->',target,n1,n2)
s=s.replace('showFillBlankStatusPlaceholder();','onViewsReady();')
open(p,'w').write(s)
