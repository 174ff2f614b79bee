#!/usr/bin/env python3
"""Gives back to the app's R (R.java made by aapt) the framework attributes newer than Debian's framework-res, which
build/aar-res.py drops from the AARs' styleables: each such styleable's array gets the attribute's platform id (in
aapt's order, by id) and its STYLEABLE_android_ATTR index field, and the other index fields follow their attributes.
The AARs' code reads these fields (e.g. ColorStateListItem_android_lStar) on every Android version Robolectric runs.
usage: r-newer.py AARRES_DIR R_JAVA"""
import glob, os, re, sys

# android.R.attr values of the platform (the same on every release that has them)
IDS = {'lStar': 0x01010647, 'fontVariationSettings': 0x01010570, 'ttcIndex': 0x0101056f,
       'dialogCornerRadius': 0x01010571, 'windowLayoutInDisplayCutoutMode': 0x01010586,
       'preferKeepClear': 0x0101065d, 'enforceStatusBarContrast': 0x01010604,
       'enforceNavigationBarContrast': 0x01010605}
aarres, rjava = sys.argv[1], sys.argv[2]
wanted = {}
for values in glob.glob(os.path.join(aarres, '*', 'res', 'values', 'values.xml')):
    text = open(values, encoding='utf-8').read()
    for m in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
        for a in re.findall(r'<attr name="android:([A-Za-z]+)"', m.group(2)):
            if a in IDS:
                wanted.setdefault(m.group(1).replace('.', '_'), set()).add(a)
src = open(rjava, encoding='utf-8').read()
for styleable, attrs in sorted(wanted.items()):
    arr = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % re.escape(styleable), src)
    if not arr:
        continue
    old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', arr.group(2))]
    new = sorted(set(old) | {IDS[a] for a in attrs if not re.search(r'int %s_android_%s = ' % (styleable, a), src)})
    if new == old:
        continue
    src = src[:arr.start(2)] + '\n            ' + ', '.join('0x%08x' % v for v in new) + '\n        ' + src[arr.end(2):]
    def shift(m):
        return '%s%d;' % (m.group(1), new.index(old[int(m.group(2))]))
    src = re.sub(r'(public static final int %s_[A-Za-z0-9_]+ = )(\d+);' % re.escape(styleable), shift, src)
    extra = ''.join('        public static final int %s_android_%s = %d;\n' % (styleable, a, new.index(IDS[a]))
                    for a in sorted(attrs) if IDS[a] in new and IDS[a] not in old)
    at = src.index('\n', src.index('public static final int[] %s = {' % styleable))
    end = src.index('};', at) + 3
    src = src[:end] + extra + src[end:]
open(rjava, 'w', encoding='utf-8').write(src)
