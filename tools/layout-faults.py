#!/usr/bin/env python3
"""Lists the faults of the added layouts (src/main/res/layout) that put views on top of each other,
leave them 0 px or drop them off the screen."""
import sys, glob, os
import xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
P = '{http://schemas.android.com/apk/res-auto}'
def name(e): return e.tag.split('.')[-1]
def vid(e): return (e.get(A+'id') or '').replace('@+id/', '') or name(e)
def placed(parent, e):
    k = name(parent)
    if k == 'FrameLayout' or k.endswith('FrameLayout') or k == 'ScrollView' or k == 'FragmentContainerView':
        return e.get(A+'layout_gravity') is not None or (e.get(A+'layout_width') == e.get(A+'layout_height') == 'match_parent')
    if k == 'RelativeLayout':
        return any(a.startswith(A+'layout_') and a not in (A+'layout_width', A+'layout_height') and 'margin' not in a for a in e.attrib)
    if k == 'ConstraintLayout':
        return name(e) == 'Guideline' or any(a.startswith(P+'layout_constraint') for a in e.attrib)
    return True
def check(path):
    out = []
    for parent in ET.parse(path).iter():
        kids = list(parent)
        k = name(parent)
        if k == 'LinearLayout':
            o = parent.get(A+'orientation')
            if o is None and len(kids) > 1: out.append(f'LinearLayout {vid(parent)} has no orientation')
            axis = A + ('layout_height' if o == 'vertical' else 'layout_width')
            for i, c in enumerate(kids[:-1]):
                if c.get(axis) == 'match_parent' and c.get(A+'layout_weight') is None:
                    out.append(f'{vid(c)} is match_parent ahead of {", ".join(vid(x) for x in kids[i+1:])} in LinearLayout {vid(parent)}')
        if k in ('ConstraintLayout', 'RelativeLayout') or k.endswith('FrameLayout'):
            loose = [vid(c) for c in kids if not placed(parent, c) and name(c) != 'Guideline']
            if len(loose) >= 3: out.append(f'{len(loose)} views with no place in {k} {vid(parent)}: {", ".join(loose)}')
            if k == 'ConstraintLayout':
                for i, c in enumerate(kids[:-1]):
                    if c.get(A+'layout_width') == 'match_parent' and c.get(A+'layout_height') == 'match_parent' and not placed(parent, c):
                        out.append(f'{vid(c)} is match_parent ahead of {len(kids)-i-1} views in ConstraintLayout {vid(parent)}')
    return out
root = sys.argv[1] if len(sys.argv) > 1 else 'src/main/res/layout'
n = 0
for f in sorted(glob.glob(os.path.join(root, '*.xml'))):
    for line in check(f):
        print(f'{os.path.basename(f)}: {line}'); n += 1
print(f'{n} faults')
