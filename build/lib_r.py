#!/usr/bin/env python3
# Writes the R class of every library whose own classes read it (AARs ship their code without R): the names
# of the AAR's R.txt, with the ids aapt gave them in the app (target/r-txt/R.txt), as Android's build does.
# androidx.cardview's R is checked in (src/main/java), so it is left out.
import os, re, sys, zipfile

target = sys.argv[1]
app = {}
for line in open(os.path.join(target, 'r-txt', 'R.txt')):
    kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
    app[(rtype, name)] = (kind, value)

for d in (l.strip() for l in open(os.path.join(target, 'aar-dirs.txt')) if l.strip()):
    package = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
    jar, symbols = os.path.join(d, 'classes.jar'), os.path.join(d, 'R.txt')
    if package == 'androidx.cardview' or not (os.path.exists(jar) and os.path.exists(symbols)):
        continue
    r_class = (package.replace('.', '/') + '/R$').encode()
    with zipfile.ZipFile(jar) as z:
        if not any(r_class in z.read(n) for n in z.namelist() if n.endswith('.class')):
            continue
    types = {}
    for line in open(symbols):
        kind, rtype, name, _ = line.split(' ', 3)
        # A few R.txt name resources the AAR no longer has: their fields stay, at 0 (not found).
        kind, value = app.get((rtype, name), (kind, '{ }' if kind == 'int[]' else '0'))
        value = value.replace('{', 'new int[] {') if kind == 'int[]' else value
        types.setdefault(rtype, []).append(f'        public static final {kind} {name} = {value};\n')
    out = os.path.join(target, 'generated-sources', 'r', *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for rtype, fields in types.items():
            f.write(f'    public static final class {rtype} {{\n{"".join(fields)}    }}\n')
        f.write('}\n')
