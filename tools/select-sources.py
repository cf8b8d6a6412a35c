#!/usr/bin/env python3
"""Lays out the sources that build: every .kt/.java file under src/main/java and stubs/java, less the files that
build-exclude.txt names, hard-linked into OUT (kotlinc has no exclude option).
usage: select-sources.py BASEDIR OUT [ONLY]
Tests (src/test/kotlin, and the server stand-in stubs/server/java) go to OUT-tests; with ONLY, only the tests whose
package folder lies in a kept part.   ONLY: comma-separated path prefixes (relative to BASEDIR) to keep.
build-exclude.txt: one path or glob a line, relative to BASEDIR (a path ending in / is a folder), then '#' and why.
A line whose why starts with 'pending' (a part not in yet) does not apply to the parts that ONLY names."""
import fnmatch, os, shutil, sys

base, out = sys.argv[1], sys.argv[2]
only = [p.strip() for p in (sys.argv[3] if len(sys.argv) > 3 else '').split(',') if p.strip()]
patterns = []
for line in open(os.path.join(base, 'build-exclude.txt'), encoding='utf-8'):
    pat, _, why = line.partition('#')
    pat = pat.strip()
    if not pat or (why.strip().startswith('pending') and any(p.startswith(pat) or pat.startswith(p) for p in only)):
        continue
    patterns.append(pat)

def excluded(rel):
    for pat in patterns:
        if pat.endswith('/'):
            if rel.startswith(pat):
                return True
        elif fnmatch.fnmatchcase(rel, pat):
            return True
    return False

def lay_out(roots, dest_top, keep):
    shutil.rmtree(dest_top, ignore_errors=True)
    count = 0
    for root in roots:
        top = os.path.join(base, root)
        for dirpath, _, files in os.walk(top):
            for name in files:
                if not name.endswith(('.kt', '.java')):
                    continue
                path = os.path.join(dirpath, name)
                rel = os.path.relpath(path, base)
                if excluded(rel) or not keep(root, os.path.relpath(path, top)):
                    continue
                dest = os.path.join(dest_top, os.path.relpath(path, top))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                try:
                    os.link(path, dest)
                except OSError:
                    shutil.copy2(path, dest)
                count += 1
    return count

def in_only(root, rel):
    if not only or root.startswith('stubs/'):
        return True
    main_rel = os.path.join('src/main/java', rel)
    return any(main_rel.startswith(p) for p in only)

n = lay_out(('src/main/java', 'stubs/java'), out, in_only)
t = lay_out(('src/test/kotlin', 'stubs/server/java'), out + '-tests', in_only)
print(f'[select-sources] {n} source files and {t} test files in the build')
