#!/usr/bin/env python3
"""Writes build/compile-set.txt: the files of src/main/java and stubs/ that compile, which the build compiles.

Compiles every candidate with the generated R classes against the app's class path, drops each file that draws
an error, and repeats until a round has none (a file may fail only once a file it uses is dropped).
Run it from anywhere after the build has run once (mvn -q -DskipTests install), as `python3
build/compile-set.py`, and again whenever files join."""
import glob, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
tmp = tempfile.mkdtemp(prefix='compile-set-')
cpf = os.path.join(tmp, 'cp.txt')
subprocess.run(['mvn', '-q', '-B', '-o', '-pl', 'app', 'dependency:build-classpath', '-Dmdep.includeScope=compile', f'-Dmdep.outputFile={cpf}'],
               check=True, stdout=subprocess.DEVNULL)
cp = [p for p in open(cpf).read().strip().split(':') if p and not p.endswith('.aar')] + ['libs/target/classes']
lombok = [p for p in cp if re.search(r'/lombok-[\d.]+\.jar$', p)]
files = sorted(glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True))
subprocess.run(['bash', 'build/aapt.sh', os.path.join(tmp, 'r')], check=True)
gen = glob.glob(os.path.join(tmp, 'r', 'generated-sources', 'r', '**', '*.java'), recursive=True)
rnd = 0
while True:
    rnd += 1
    with open(os.path.join(tmp, 'srcs.txt'), 'w') as f:
        f.write('\n'.join(files + gen))
    r = subprocess.run(['javac', '-J-Xmx8g', '-nowarn', '-Xmaxerrs', '10000000', '-XDshould-stop.ifError=FLOW',
                        '-encoding', 'UTF-8', '-implicit:none', '-d', os.path.join(tmp, 'out'), '-cp', ':'.join(cp),
                        '-processorpath', lombok[0], '@' + os.path.join(tmp, 'srcs.txt')], capture_output=True, text=True)
    bad = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
    if r.returncode and not bad:
        sys.exit(r.stderr[-3000:])
    bad_gen = bad & set(map(os.path.normpath, gen))
    if bad_gen:
        sys.exit('the generated R classes do not compile: ' + ', '.join(sorted(bad_gen)))
    print(f'round {rnd}: {len(files)} files, {len(bad)} with errors', flush=True)
    if not bad:
        break
    files = [f for f in files if os.path.normpath(f) not in bad]
with open(f'build/compile-set.txt.{os.getpid()}', 'w') as f:
    f.write(''.join(x + '\n' for x in files))
os.replace(f'build/compile-set.txt.{os.getpid()}', 'build/compile-set.txt')
print(f'{len(files)} files in build/compile-set.txt')
