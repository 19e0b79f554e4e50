"""Recompute build/excluded-sources.txt in the current git work tree.
Usage (from the project folder): python3 build/recompute-excludes.py [--fresh]
--fresh: start from the header of the list (keep only lines marked '#keep'), else from the list as it is.
Compiles (mvn -o compile), adds each file with an error (and its first error as reason), repeats
until the build compiles. Prints how many files are excluded at the end."""
import re,subprocess,os,sys,time
EX='build/excluded-sources.txt'
if '--fresh' in sys.argv:
    keep=[l for l in open(EX).read().splitlines() if l.startswith('#') or '#keep' in l]
    open(EX,'w').write('\n'.join(keep)+'\n')
for it in range(40):
    t=time.time()
    r=subprocess.run('mvn -B -q -o compile 2>&1',shell=True,capture_output=True,text=True)
    out=r.stdout
    open('target/iterate.log','w').write(out)
    errs={}
    for m in re.finditer(r'\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java)):\[?(\d+)[:,]\d+\]? (.*)',out):
        f,l,msg=m.groups()
        errs.setdefault(f,(l,msg))
    print('iter',it,'rc',r.returncode,'files with errors',len(errs),'%.0fs'%(time.time()-t),flush=True)
    if r.returncode==0: break
    lines=[];outside=[]
    for f,(l,msg) in sorted(errs.items()):
        if '/filtered-src/' not in f: outside.append('%s:%s %s'%(f,l,msg)); continue
        lines.append('%s  # %s'%(f.split('/filtered-src/')[-1],msg[:150]))
    if outside:
        print('errors outside src/main/java (fix these, they are not excluded):'); print('\n'.join(outside[:60]))
    if not lines:
        if not outside: print(out[-3000:])
        break
    open(EX,'a').write('\n'.join(lines)+'\n')
n=sum(1 for l in open(EX) if l.strip() and not l.startswith('#'))
print('excluded now:',n)
