import sys,re,os,json
sys.path.insert(0,'/tmp/zoom')
from jparse import members, strip_mask
D='/work/wt/zoom/src/main/java/com/vallevel/activity/zoom/'
PIECES=['']+['.%d'%k for k in range(2,16)]
def load():
    allm=[]
    for i in PIECES:
        p=D+'SessionContentV3Activity%s.java'%i
        if not os.path.exists(p): continue
        src,ms,_=members(p)
        msk=strip_mask(src)
        for x in ms:
            x['piece']=i or 'base'; x['path']=p
            x['text']=src[x['start']:x['end']]
            x['mtext']=msk[x['start']:x['end']]
            allm.append(x)
    return allm
IDRE=re.compile(r'[A-Za-z_$][\w$]*')
def refs(mtext):
    calls=set(re.findall(r'(?<![\w.])([A-Za-z_]\w*)\s*\(',mtext)) | set(re.findall(r'\b(?:this|activity|SessionContentV3Activity\.this)\.([A-Za-z_]\w*)\s*\(',mtext))
    ids=set(IDRE.findall(mtext))
    return calls,ids
if __name__=='__main__':
    for x in load(): print(x['piece'],x['l1'],x['l2'],x['kind'],x['name'],x['sig'][:70],'|',x['hdr'][:100])
