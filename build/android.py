#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each aar that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar
   go into target/classes, its res into target/aar/<name>/res with the rewrites aapt v1 needs.
2. Pins every resource that src/main/res defines to the id that the committed R.java gives it
   (target/res-public/values/public.xml), then links src/main/res with the libraries' res through
   Debian's aapt into target/resources.ap_, writing R for every library package into
   target/generated-sources/r (the committed com/dormenix/R.java stays the app's R).
3. Puts android:lStar back into the generated ColorStateListItem styleables.
4. Stages every source of src/main/java and stubs/ that the pom's exclude list doesn't name in
   target/staged-src.

Usage: android.py BASEDIR TARGETDIR "EXCLUDED PATHS"
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile
from xml.etree import ElementTree

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# aapt v1 insists that attr is type 0x01, where R.java has anim (attr is 0x04): the link pins each to the
# other's type id, and swap_types() trades the two type ids back in everything it wrote.
TYPE_A, TYPE_B = 0x01, 0x04
LSTAR = 0x01010647
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def unpack_aars(target):
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    out = []
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(target, "aar", name[:-4])
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.endswith(".class"):
                                z.extract(member, classes)
            if os.path.isdir(os.path.join(dest, "res")):
                rewrite_res(os.path.join(dest, "res"))
            open(stamp, "w").close()
        manifest = ElementTree.parse(os.path.join(dest, "AndroidManifest.xml")).getroot()
        out.append((dest, manifest.get("package")))
    return out


def rewrite_res(res):
    for folder in list(os.listdir(res)):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    for folder in os.listdir(res):
        for f in os.listdir(os.path.join(res, folder)):
            if not f.endswith(".xml"):
                continue
            path = os.path.join(res, folder, f)
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            new = text
            if folder.startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'[ \t]*<attr[^>]*name="android:lStar"[^>]*/>\n?', "", new)
                new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
                new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                             r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            elif folder.startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(new)


def committed_ids(basedir):
    """type -> {name: id} from the committed R.java."""
    ids = {}
    kind = None
    r_java = os.path.join(basedir, "src/main/java/com/dormenix/R.java")
    for line in open(r_java, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            ids.setdefault(kind, {})[m.group(1)] = int(m.group(2), 0)
    return ids


def styleable_literals(basedir):
    """Library attrs that R.java's styleable arrays name by number: attr name -> id."""
    text = open(os.path.join(basedir, "src/main/java/com/dormenix/R.java"), encoding="utf-8").read()
    found = {}
    for array, body in re.findall(r"public static int\[\] (\w+) = new int\[\] \{([^}]*)\}", text):
        values = [v.strip() for v in body.split(",")]
        for field, index in re.findall(r"public static int %s_(\w+)(?: = (\d+))?;" % array, text):
            value = values[int(index or 0)]
            if value.isdigit() and int(value) >> 24 == 0x7f and not field.startswith("android_"):
                found[field] = int(value)
    return found


def swap_id(value):
    """Trades TYPE_A and TYPE_B in an app resource id (0x7fTTEEEE); other ids stay."""
    if value >> 24 != 0x7f:
        return value
    kind = (value >> 16) & 0xff
    kind = TYPE_B if kind == TYPE_A else TYPE_A if kind == TYPE_B else kind
    return (value & 0xff00ffff) | (kind << 16)


def defined_resources(res):
    """(type, name) pairs that the app's res defines."""
    found = set()
    if not os.path.isdir(res):
        return found
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            if kind != "values":
                found.add((kind, f.split(".")[0]))
            if not f.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            for m in re.finditer(r'"@\+id/(\w+)"', text):
                found.add(("id", m.group(1)))
            if kind != "values":
                continue
            root = ElementTree.parse(path).getroot()
            for el in root:
                name = el.get("name")
                tag = el.tag
                if tag == "declare-styleable":
                    found.add(("styleable", name))
                    for attr in el:
                        if not attr.get("name").startswith("android:"):
                            found.add(("attr", attr.get("name")))
                    continue
                if tag == "item":
                    tag = el.get("type")
                elif tag in ("string-array", "integer-array"):
                    tag = "array"
                elif tag == "plurals":
                    tag = "plurals"
                found.add((tag, name.replace(".", "_")))
    return found


def write_public(basedir, target):
    res = os.path.join(basedir, "src/main/res")
    ids = committed_ids(basedir)
    library_attrs = set()
    for name, value in styleable_literals(basedir).items():
        ids.setdefault("attr", {})[name] = value
        library_attrs.add(name)
    defined = defined_resources(res)
    names = {}
    for folder in os.listdir(res) if os.path.isdir(res) else []:
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(res, folder)):
                for el in ElementTree.parse(os.path.join(res, folder, f)).getroot():
                    if el.get("name"):
                        names[el.get("name").replace(".", "_")] = el.get("name")
    out = os.path.join(target, "res-public/values")
    os.makedirs(out, exist_ok=True)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    # ids that only layouts create (@+id) are declared here too: aapt checks public entries before layouts
    for kind, name in sorted(defined):
        if kind == "id" and name in ids.get("id", {}):
            lines.append('    <item type="id" name="%s"/>' % name)
    for kind, entries in sorted(ids.items()):
        for name, value in sorted(entries.items()):
            if (kind, name) in defined or (kind == "attr" and name in library_attrs):
                real = names.get(name, name) if kind == "style" else name
                lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, swap_id(value)))
    lines.append("</resources>")
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")


def link(basedir, target, libraries):
    gen = os.path.join(target, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, p in libraries if p and p != "com.dormenix"})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", os.path.join(basedir, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(target, "res-public"), "-S", os.path.join(basedir, "src/main/res")]
    for dest, _ in libraries:
        if os.path.isdir(os.path.join(dest, "res")):
            cmd += ["-S", os.path.join(dest, "res")]
    assets = os.path.join(basedir, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(target, "resources.ap_"), "-J", gen,
            "--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    os.remove(os.path.join(gen, "com/dormenix/R.java"))
    swap_apk(os.path.join(target, "resources.ap_"))
    for root, _, files in os.walk(gen):
        for f in files:
            swap_r_source(os.path.join(root, f))
            restore_lstar(os.path.join(root, f))


REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)  # Res_value reference, attribute and their dynamic forms


def swap_u32(buf, at):
    struct.pack_into("<I", buf, at, swap_id(struct.unpack_from("<I", buf, at)[0]))


def swap_value(buf, at):
    """A Res_value (size u16, res0 u8, dataType u8, data u32) at at."""
    if buf[at + 3] in REFERENCE_TYPES:
        swap_u32(buf, at + 4)


def swap_arsc(buf):
    _, header, size = struct.unpack_from("<HHI", buf, 0)
    at = header
    while at < size:
        kind, chunk_header, chunk_size = struct.unpack_from("<HHI", buf, at)
        if kind == 0x0200:
            swap_package(buf, at, chunk_header, chunk_size)
        at += chunk_size


def swap_package(buf, start, header, size):
    type_strings = start + struct.unpack_from("<I", buf, start + 268)[0]
    offsets = type_strings + struct.unpack_from("<H", buf, type_strings + 2)[0]
    a, b = offsets + 4 * (TYPE_A - 1), offsets + 4 * (TYPE_B - 1)
    buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
    at = start + header
    while at < start + size:
        kind, chunk_header, chunk_size = struct.unpack_from("<HHI", buf, at)
        if kind in (0x0201, 0x0202):
            type_id = buf[at + 8]
            buf[at + 8] = TYPE_B if type_id == TYPE_A else TYPE_A if type_id == TYPE_B else type_id
        if kind == 0x0201:
            count, entries = struct.unpack_from("<II", buf, at + 12)
            for i in range(count):
                offset = struct.unpack_from("<I", buf, at + chunk_header + 4 * i)[0]
                if offset == 0xFFFFFFFF:
                    continue
                entry = at + entries + offset
                entry_size, flags = struct.unpack_from("<HH", buf, entry)
                if flags & 0x0001:
                    swap_u32(buf, entry + 8)
                    for j in range(struct.unpack_from("<I", buf, entry + 12)[0]):
                        swap_u32(buf, entry + entry_size + 12 * j)
                        swap_value(buf, entry + entry_size + 12 * j + 4)
                else:
                    swap_value(buf, entry + entry_size)
        at += chunk_size


def swap_xml(buf):
    _, header, size = struct.unpack_from("<HHI", buf, 0)
    at = header
    while at < size:
        kind, chunk_header, chunk_size = struct.unpack_from("<HHI", buf, at)
        if kind == 0x0180:
            for i in range(at + chunk_header, at + chunk_size, 4):
                swap_u32(buf, i)
        elif kind == 0x0102:
            ext = at + chunk_header
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(attr_count):
                swap_value(buf, ext + attr_start + i * attr_size + 12)
        elif kind == 0x0104:
            swap_value(buf, at + chunk_header + 4)
        at += chunk_size


def swap_apk(path):
    temp = path + ".swap"
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(temp, "w") as dest:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == "resources.arsc":
                swap_arsc(data)
            elif data[:2] == b"\x03\x00":
                swap_xml(data)
            dest.writestr(info, bytes(data))
    os.replace(temp, path)


def swap_r_source(path):
    text = open(path, encoding="utf-8").read()
    new = re.sub(r"0x7f(%02x|%02x)" % (TYPE_A, TYPE_B),
                 lambda m: "0x7f%02x" % (TYPE_B if int(m.group(1), 16) == TYPE_A else TYPE_A), text)
    if new != text:
        with open(path, "w", encoding="utf-8") as fh:
            fh.write(new)


def restore_lstar(path):
    text = open(path, encoding="utf-8").read()
    m = re.search(r"public static (?:final )?int\[\] ColorStateListItem = \{([^}]*)\};", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return
    values = [int(v, 0) for v in m.group(1).replace(",", " ").split()]
    pos = sum(1 for v in values if v < LSTAR)
    values.insert(pos, LSTAR)
    array = ", ".join("0x%08x" % v for v in values)
    text = text[:m.start(1)] + " " + array + " " + text[m.end(1):]

    def renumber(f):
        index = int(f.group(2))
        return "%s%d;" % (f.group(1), index + 1 if index >= pos else index)
    text = re.sub(r"(public static (?:final )?int ColorStateListItem_\w+ = )(\d+);", renumber, text)
    text = text.replace("public static int[] ColorStateListItem",
                        "public static int ColorStateListItem_android_lStar = %d;\n"
                        "        public static int[] ColorStateListItem" % pos, 1)
    text = text.replace("public static final int[] ColorStateListItem",
                        "public static final int ColorStateListItem_android_lStar = %d;\n"
                        "        public static final int[] ColorStateListItem" % pos, 1)
    with open(path, "w", encoding="utf-8") as fh:
        fh.write(text)


def stage_sources(basedir, target, excluded):
    staged = os.path.join(target, "staged-src")
    shutil.rmtree(staged, ignore_errors=True)
    for src in (os.path.join(basedir, "src/main/java"), os.path.join(basedir, "stubs")):
        for root, _, files in os.walk(src):
            for f in files:
                path = os.path.join(root, f)
                rel = os.path.relpath(path, src)
                if rel in excluded or not f.endswith((".java", ".kt")):
                    continue
                dest = os.path.join(staged, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(path, dest)


def main():
    basedir, target = sys.argv[1], sys.argv[2]
    excluded = set(sys.argv[3].split()) if len(sys.argv) > 3 else set()
    libraries = unpack_aars(target)
    write_public(basedir, target)
    link(basedir, target, libraries)
    stage_sources(basedir, target, excluded)


if __name__ == "__main__":
    main()
