#!/usr/bin/env python3
# Copies the res/ of every unpacked AAR (target/aar-dirs.txt, Maven order) to target/aar-res/<name>/, rewritten
# into the forms Debian's aapt 1 accepts (these AARs were made for aapt2 and newer platforms):
#   <id name=x/> -> <item type="id" name=x/>; no format on android: attrs inside a styleable; @macro/M -> the
#   macro's body, macros dropped; layouts' forward "@id/" refs -> "@+id/"; folders -vNN with NN > 29 dropped;
#   percent dimens -> fraction items.
# Prints the rewritten folders, in order, for aapt's -S.
import os, re, shutil, sys

target = sys.argv[1]
out_root = os.path.join(target, 'aar-res')
shutil.rmtree(out_root, ignore_errors=True)
dirs = [l.strip() for l in open(os.path.join(target, 'aar-dirs.txt')) if l.strip()]


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def fix_values(text):
    text = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<dimen\s+name=("[^"]*")\s*>\s*(-?[\d.]+%)\s*</dimen>',
                  r'<item name=\1 type="dimen" format="fraction">\2</item>', text)
    no_format = lambda tag: re.sub(r'\s+format="[^"]*"', '', tag) if 'name="android:' in tag else tag
    return re.sub(r'<declare-styleable.*?</declare-styleable>',
                  lambda m: re.sub(r'<attr\b[^>]*>', lambda t: no_format(t.group(0)), m.group(0)), text, flags=re.S)


search_dirs = []
for d in dirs:
    res = os.path.join(d, 'res')
    files = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs] if os.path.isdir(res) else []
    if not files:
        continue
    out = os.path.join(out_root, os.path.basename(d))
    macros = {}
    for f in files:
        if f.endswith('.xml') and os.path.basename(os.path.dirname(f)).startswith('values'):
            for name, body in re.findall(r'<macro\s+name="([^"]*)"\s*>(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
                macros[name] = body.strip()
    for f in files:
        folder = os.path.basename(os.path.dirname(f))
        if api_level(folder) > 29:
            continue
        dest = os.path.join(out, os.path.relpath(f, res))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if not f.endswith('.xml'):
            shutil.copyfile(f, dest)
            continue
        text = open(f, encoding='utf-8').read()
        for _ in range(5):
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'\s*<macro\s+name="[^"]*"\s*>.*?</macro>', '', text, flags=re.S)
        if folder.startswith('values'):
            text = fix_values(text)
        elif folder.startswith('layout'):
            text = text.replace('"@id/', '"@+id/')
        open(dest, 'w', encoding='utf-8').write(text)
    search_dirs.append(out)
print(' '.join(search_dirs))
