#!/usr/bin/env python3
"""Writes build/compile-set.txt: the files of src/main/java and stubs/ that compile, which the build compiles.

Compiles every candidate with the generated R classes against the app's class path, drops each file that draws
an error, and repeats until a round has none (a file may fail only once a file it uses is dropped). The Kotlin
files go first (kotlinc reads the Java candidates for their declarations), then the Java files against their
classes; when Java files were dropped, the Kotlin files are tried again.
Run it from anywhere after the build has run once (mvn -q -DskipTests install), as `python3
build/compile-set.py`, and again whenever files join."""
import glob, os, re, shutil, subprocess, sys, tempfile, time

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
tmp = tempfile.mkdtemp(prefix='compile-set-')
cpf = os.path.join(tmp, 'cp.txt')
subprocess.run(['mvn', '-q', '-B', '-o', '-pl', 'app', 'dependency:build-classpath', '-Dmdep.includeScope=compile', f'-Dmdep.outputFile={cpf}'],
               check=True, stdout=subprocess.DEVNULL)
# The libs module's own classes stand for its installed jar, which another build may be rewriting meanwhile.
cp = [p for p in open(cpf).read().strip().split(':') if p and not p.endswith('.aar') and '/com/huawei/welinknow/libs/' not in p] + ['libs/target/classes']
lombok = [p for p in cp if re.search(r'/lombok-[\d.]+\.jar$', p)]
# A piece named like A.2.java holds part of class A and can't compile as a file of its own: it is left out.
# stubs/servers is a module of its own (the servers' stand-ins, which the app doesn't hold).
files = sorted(f for f in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True)
               if not re.search(r'\.\d+\.java$', f) and not f.startswith('stubs/servers/'))
kotlin = sorted(glob.glob('src/main/java/**/*.kt', recursive=True) + glob.glob('stubs/**/*.kt', recursive=True))
subprocess.run(['mvn', '-q', '-B', '-f', 'build/kotlinc/pom.xml', 'dependency:build-classpath',
                f'-Dmdep.outputFile={tmp}/kcp.txt'], check=True, stdout=subprocess.DEVNULL)
kotlinc = open(f'{tmp}/kcp.txt').read().strip()
subprocess.run(['bash', 'build/aapt.sh', os.path.join(tmp, 'r')], check=True)
gen = glob.glob(os.path.join(tmp, 'r', 'generated-sources', 'r', '**', '*.java'), recursive=True)
kout = os.path.join(tmp, 'kotlin-classes')


def kotlin_round(java):
    """Compiles the Kotlin candidates, reading the Java candidates for their declarations; returns the bad ones."""
    shutil.rmtree(kout, ignore_errors=True)  # classes of files dropped since must not stay behind
    with open(os.path.join(tmp, 'kt.txt'), 'w') as f:
        f.write('\n'.join(kotlin + java + gen))
    r = subprocess.run(['java', '-Xmx6g', '-cp', kotlinc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                        '-no-reflect', '-jvm-target', '17', '-api-version', '1.9', '-cp', ':'.join(cp), '-d', kout,
                        '@' + os.path.join(tmp, 'kt.txt')], capture_output=True, text=True)
    bad = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.kt):\d+:\d+: error:', r.stderr, re.M)}
    if r.returncode and not bad:
        sys.exit(r.stderr[-3000:])
    return bad


rnd = 0
checked_kotlin = None
while True:
    while kotlin:
        bad = kotlin_round(files)
        print(f'{time.strftime("%H:%M:%S")} kotlin: {len(kotlin)} files, {len(bad)} with errors', flush=True)
        if not bad:
            break
        kotlin = [f for f in kotlin if os.path.normpath(f) not in bad]
    if kotlin == checked_kotlin:
        break
    checked_kotlin = list(kotlin)
    before = len(files)
    while True:
        rnd += 1
        with open(os.path.join(tmp, 'srcs.txt'), 'w') as f:
            f.write('\n'.join(files + gen))
        r = subprocess.run(['javac', '-J-Xmx8g', '-nowarn', '-Xmaxerrs', '10000000', '-XDshould-stop.ifError=FLOW',
                            '-encoding', 'UTF-8', '-implicit:none', '-d', os.path.join(tmp, 'out'),
                            '-cp', ':'.join(cp + ([kout] if kotlin else [])), '-processorpath', lombok[0],
                            '@' + os.path.join(tmp, 'srcs.txt')], capture_output=True, text=True)
        bad = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
        if r.returncode and not bad:
            sys.exit(r.stderr[-3000:])
        bad_gen = bad & set(map(os.path.normpath, gen))
        if bad_gen:
            sys.exit('the generated R classes do not compile: ' + ', '.join(sorted(bad_gen)))
        print(f'{time.strftime("%H:%M:%S")} round {rnd}: {len(files)} files, {len(bad)} with errors', flush=True)
        if not bad:
            break
        files = [f for f in files if os.path.normpath(f) not in bad]
    if len(files) == before:
        break
files = sorted(files + kotlin)
with open(f'build/compile-set.txt.{os.getpid()}', 'w') as f:
    f.write(''.join(x + '\n' for x in files))
os.replace(f'build/compile-set.txt.{os.getpid()}', 'build/compile-set.txt')
print(f'{len(files)} files in build/compile-set.txt')
