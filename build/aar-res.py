#!/usr/bin/env python3
"""Copies the AARs' res/ (libs/target/aarres/NAME/res) to OUT/NAME/res in a form that Debian's aapt 1 reads:
<id> tags become <item type="id">, <macro>s are expanded, a percentage dimen becomes a
fraction item, where used and dropped, a framework attr redeclared
with a format in a styleable loses the format, and attributes and
resource folders of the framework newer than its API 29 go; layouts may name an id before it is declared."""
import os, re, shutil, sys

src, out = sys.argv[1], sys.argv[2]
NEWER = ('lStar', 'fontVariationSettings', 'ttcIndex', 'dialogCornerRadius', 'windowLayoutInDisplayCutoutMode',
         'preferKeepClear', 'enforceStatusBarContrast', 'enforceNavigationBarContrast')
newer = '|'.join(NEWER)
macros = {}
for name in os.listdir(src):
    v = os.path.join(src, name, 'res', 'values', 'values.xml')
    if os.path.exists(v):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(v, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2)
shutil.rmtree(out, ignore_errors=True)
for name in sorted(os.listdir(src)):
    res = os.path.join(src, name, 'res')
    if not os.path.isdir(res):
        continue
    for dirpath, _, files in os.walk(res):
        v = re.search(r'-v(\d+)$', dirpath)
        if v and int(v.group(1)) > 29:
            continue
        dest = os.path.join(out, name, os.path.relpath(dirpath, os.path.join(src, name)))
        os.makedirs(dest, exist_ok=True)
        for f in files:
            p = os.path.join(dirpath, f)
            if not f.endswith('.xml'):
                shutil.copy(p, dest)
                continue
            s = open(p, encoding='utf-8').read()
            if '/layout' in dirpath:
                s = s.replace('"@id/', '"@+id/')
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">([^<]*)</id>', r'<item type="id" name="\1">\2</item>', s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
            s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
            s = re.sub(r'\s*<item name="android:(%s)"[^>]*>[^<]*</item>' % newer, '', s)
            s = re.sub(r'\s*<attr name="android:(%s)"\s*/>' % newer, '', s)
            s = re.sub(r'\s+android:(%s)="[^"]*"' % newer, '', s)
            s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            open(os.path.join(dest, f), 'w', encoding='utf-8').write(s)
