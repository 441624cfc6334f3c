import sys,re
p='/work/wt/zoom/pom.xml'; s=open(p).read()
n=0
for pat in sys.argv[1:]:
    for m in re.findall(r'            <exclude>([^<]*)</exclude>\n', s):
        if re.fullmatch(pat, m):
            s=s.replace('            <exclude>%s</exclude>\n'%m,''); n+=1; print('in:',m)
open(p,'w').write(s); print(n,'unexcluded')
