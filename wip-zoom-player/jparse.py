import re,sys
def strip_mask(src):
    """return copy of src with comments/strings/chars replaced by spaces (same length), preserving newlines"""
    out=list(src); i=0; n=len(src)
    while i<n:
        c=src[i]
        if src.startswith('//',i):
            j=src.find('\n',i); j=n if j<0 else j
            for k in range(i,j): out[k]=' '
            i=j
        elif src.startswith('/*',i):
            j=src.find('*/',i+2); j=n if j<0 else j+2
            for k in range(i,j):
                if src[k]!='\n': out[k]=' '
            i=j
        elif src.startswith('"""',i):
            j=src.find('"""',i+3)+3
            for k in range(i+1,j-1):
                if src[k]!='\n': out[k]=' '
            i=j
        elif c=='"' or c=="'":
            j=i+1
            while j<n and src[j]!=c:
                if src[j]=='\\': j+=1
                j+=1
            for k in range(i+1,j): out[k]=' '
            i=j+1
        else: i+=1
    return ''.join(out)

def strip_ann(code):
    out=[];i=0;n=len(code)
    while i<n:
        mm=re.match(r'@\w+(\.\w+)*\s*',code[i:]) if code[i]=='@' else None
        if mm:
            i+=mm.end()
            if i<n and code[i]=='(':
                d=0
                while i<n:
                    if code[i]=='(': d+=1
                    elif code[i]==')':
                        d-=1
                        if d==0: i+=1; break
                    i+=1
            continue
        out.append(code[i]); i+=1
    return ''.join(out)
def members(path):
    src=open(path,encoding='utf-8').read()
    m=strip_mask(src)
    # find class body open brace of top-level class
    cm=re.search(r'\b(class)\s+SessionContentV3Activity\b',m)
    ob=m.index('{',cm.end())
    # find matching close
    depth=0; i=ob; cb=None
    res=[]; start=ob+1; d=0
    j=ob+1
    seg_start=ob+1
    while j<len(m):
        c=m[j]
        if c=='{': d+=1
        elif c=='}':
            if d==0: cb=j; break
            d-=1
            if d==0:
                # end of a member with braces, unless followed by ; or , (anon class in field init / array init)
                k=j+1
                while k<len(m) and m[k] in ' \t': k+=1
                if k<len(m) and m[k] in ';,)': pass
                else:
                    res.append((seg_start,j+1)); seg_start=j+1
        elif c==';' and d==0:
            res.append((seg_start,j+1)); seg_start=j+1
        j+=1
    out=[]
    for a,b in res:
        # extend a forward past whitespace to line start of first non-space
        text=src[a:b]; mt=m[a:b]
        if not mt.strip() and not text.strip(): continue
        # start at beginning of line of first nonspace char in text
        k=a
        while k<b and src[k] in ' \t\r\n': k+=1
        ls=src.rfind('\n',0,k)+1
        if out and ls<out[-1]['end']:
            k=out[-1]['end']
            while k<b and src[k] in ' \t\r\n': k+=1
            ls=src.rfind('\n',0,k)+1
        # end at end of line
        le=src.find('\n',b-1); le=len(src) if le<0 else le+1
        # header: masked from first code char to first { or ; or =
        code=m[k:b]
        # remove annotations and leading comment (masked as spaces)
        code2=strip_ann(code)
        hdr=re.split(r'[{;=]',code2,1)[0].strip()
        kind=None; name=None; sig=''; names=None
        mm=re.search(r'\b(class|interface|enum)\s+(\w+)',hdr)
        if mm: kind='type'; name=mm.group(2)
        else:
            pm=re.search(r'(\w+)\s*\(',hdr)
            if pm:
                kind='method'; name=pm.group(1)
                # param string
                p0=code.index('(',code.index(name)); d2=0
                for q in range(p0,len(code)):
                    if code[q]=='(': d2+=1
                    elif code[q]==')':
                        d2-=1
                        if d2==0: break
                sig=' '.join(code[p0:q+1].split())
                if hdr.strip().startswith(name) or re.match(r'^(public|private|protected)?\s*'+name+r'\s*\(',hdr): 
                    if name=='SessionContentV3Activity': kind='ctor'
            elif re.match(r'^(static\s*)?$',hdr): kind='init'; name='<init-block>'
            else:
                fm=re.findall(r'(\w+)\s*$',hdr)
                kind='field'; name=fm[0] if fm else '?'
                if ',' in hdr and '<' not in hdr: name=hdr.split(',')[0].split()[-1]; names=[hdr.split(',')[0].split()[-1]]+[q.strip() for q in hdr.split(',')[1:]]
        out.append(dict(kind=kind,name=name,names=names or [name],sig=sig,start=ls,end=le,hdr=' '.join(hdr.split()),
                        l1=src.count('\n',0,ls)+1,l2=src.count('\n',0,le)))
    return src,out,(ob,cb)
if __name__=='__main__':
    for p in sys.argv[1:]:
        src,ms,_=members(p)
        for x in ms: print(p.split('/')[-1],x['l1'],x['l2'],x['kind'],x['name'],x['sig'][:80],'|',x['hdr'][:90])
