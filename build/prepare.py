#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (exec-maven-plugin).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar (tests: target/aar/test) and puts their
   classes on the class path (target/classes, target/test-classes).
2. Links the app's resources with the libraries' by Debian's aapt2, keeping every fixed id: the view ids of
   src/main/java/com/syrevan/snail/R$id.java (not compiled, read here) and the raw literals of src/main/stable-ids.txt.
   Out: target/generated-sources/r (R of the app and of each library package), target/aapt/resources.ap_.
3. Copies the sources that are not on the pom's exclusion list to target/src, the source root of both compilers.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.getcwd()
T = os.path.join(BASE, "target")
AAR = os.path.join(T, "aar")
OUT = os.path.join(T, "aapt")
FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk"
NS = {"m": "http://maven.apache.org/POM/4.0.0"}
APP_PACKAGE = "com.syrevan.snail"


def pom():
    return ET.parse(os.path.join(BASE, "pom.xml")).getroot()


def aar_order():
    """AAR file names in the order of the copy-aars artifactItems (highest resource priority first)."""
    names = []
    for ex in pom().iter("{%s}execution" % NS["m"]):
        if ex.findtext("m:id", namespaces=NS) == "copy-aars":
            for item in ex.iter("{%s}artifactItem" % NS["m"]):
                a = item.findtext("m:artifactId", namespaces=NS)
                v = item.findtext("m:version", namespaces=NS)
                names.append("%s-%s" % (a, v))
    return names


def excludes():
    pats = []
    for pl in pom().iter("{%s}plugin" % NS["m"]):
        if pl.findtext("m:artifactId", namespaces=NS) == "maven-compiler-plugin":
            for e in pl.iter("{%s}exclude" % NS["m"]):
                pats.append(e.text.strip())
    rx = []
    for p in pats:
        r = re.escape(p).replace(r"\*\*/", "(?:.*/)?").replace(r"\*\*", ".*").replace(r"\*", "[^/]*").replace(r"\?", "[^/]")
        rx.append(re.compile("^" + r + "$"))
    return rx


# recyclerview-swipe 1.1.4 is built on the support library: its classes are moved to AndroidX here (jetified).
JETIFY = [
    (b"android/support/v7/widget/helper/", b"androidx/recyclerview/widget/"),
    (b"android/support/v7/widget/", b"androidx/recyclerview/widget/"),
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/v4/util/", b"androidx/collection/"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/", b"androidx/core/widget/"),
]


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool."""
    if b"android/support/" not in data:
        return data
    count = int.from_bytes(data[8:10], "big")
    out, i, n = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            ln = int.from_bytes(data[i + 1:i + 3], "big")
            s = data[i + 3:i + 3 + ln]
            for old, new in JETIFY:
                s = s.replace(old, new)
            out.append(bytes([1]) + len(s).to_bytes(2, "big") + s)
            i += 3 + ln
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)


def newer(src, stamp):
    return not os.path.exists(stamp) or os.path.getmtime(src) > os.path.getmtime(stamp)


def unpack(aar_dir, classes_dir):
    if not os.path.isdir(aar_dir):
        return []
    done = []
    for f in sorted(os.listdir(aar_dir)):
        if not f.endswith(".aar"):
            continue
        src = os.path.join(aar_dir, f)
        dest = os.path.join(aar_dir, f[:-4])
        stamp = os.path.join(dest, ".unpacked")
        if newer(src, stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(src) as z:
                z.extractall(dest)
            open(stamp, "w").close()
        marker = os.path.join(classes_dir, ".aar-" + f[:-4])
        if not os.path.exists(marker):
            os.makedirs(classes_dir, exist_ok=True)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for n in z.namelist():
                            if n.endswith(".class") and not n.endswith("module-info.class"):
                                for old, new in JETIFY:
                                    n2 = n.encode().replace(old, new).decode()
                                    if n2 != n:
                                        break
                                target = os.path.join(classes_dir, n2)
                                os.makedirs(os.path.dirname(target), exist_ok=True)
                                with open(target, "wb") as o:
                                    o.write(jetify(z.read(n)))
            open(marker, "w").close()
        done.append(f[:-4])
    return done


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def stable_ids():
    lines = []
    rid = open(os.path.join(BASE, "src/main/java/com/syrevan/snail/R$id.java"), encoding="utf-8").read()
    for name, val in re.findall(r"public static final int (\w+) = (0x[0-9a-fA-F]+);", rid):
        lines.append("%s:id/%s = %s" % (APP_PACKAGE, name, val))
    extra = os.path.join(BASE, "src/main/stable-ids.txt")
    if os.path.exists(extra):
        for l in open(extra, encoding="utf-8"):
            l = l.strip()
            if l and not l.startswith("#"):
                lines.append(l)
    os.makedirs(OUT, exist_ok=True)
    path = os.path.join(OUT, "stable-ids.txt")
    open(path, "w").write("\n".join(lines) + "\n")
    return path


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def link(libs):
    flat = os.path.join(OUT, "flat")
    os.makedirs(flat, exist_ok=True)
    order = [n for n in aar_order() if n in libs]
    rs, packages = [], []
    for name in reversed(order):  # lowest priority first: a later -R wins
        d = os.path.join(AAR, name)
        res = os.path.join(d, "res")
        pkg = package_of(os.path.join(d, "AndroidManifest.xml"))
        has_r = os.path.exists(os.path.join(d, "R.txt")) and os.path.getsize(os.path.join(d, "R.txt")) > 0
        if pkg and (has_r or os.path.isdir(res)) and pkg not in packages:
            packages.append(pkg)
        if os.path.isdir(res) and os.listdir(res):
            z = os.path.join(flat, name + ".zip")
            if newer(os.path.join(d, ".unpacked"), z):
                run(["aapt2", "compile", "--dir", res, "-o", z])
            rs.append(z)
    app = os.path.join(flat, "app.zip")
    if os.path.isdir(os.path.join(BASE, "src/main/res")):
        run(["aapt2", "compile", "--dir", os.path.join(BASE, "src/main/res"), "-o", app])
        rs.append(app)
    java = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(java, ignore_errors=True)
    os.makedirs(java)
    cmd = ["aapt2", "link", "-o", os.path.join(OUT, "resources.ap_"), "-I", FRAMEWORK,
           "--manifest", os.path.join(BASE, "src/main/AndroidManifest.xml"), "--auto-add-overlay",
           "--java", java, "--output-text-symbols", os.path.join(OUT, "R.txt"),
           "--stable-ids", stable_ids(), "--extra-packages", ":".join(packages + ["com.baidu.navisdk", "com.baidu.navisdk.embed"])]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for z in rs:
        cmd += ["-R", z]
    run(cmd)


def sources():
    """target/src: src/main/java without the files on the exclusion list; javac and kotlinc compile it."""
    dest = os.path.join(T, "src")
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    rx = excludes()
    top = os.path.join(BASE, "src/main/java")
    for d, _, files in os.walk(top):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), top).replace(os.sep, "/")
            if (f.endswith(".kt") or f.endswith(".java")) and not any(r.match(rel) for r in rx):
                os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(d, f), os.path.join(dest, rel))


if __name__ == "__main__":
    libs = unpack(AAR, os.path.join(T, "classes"))
    unpack(os.path.join(AAR, "test"), os.path.join(T, "test-classes"))
    link(libs)
    sources()
