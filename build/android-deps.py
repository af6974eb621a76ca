#!/usr/bin/env python3
"""Resolve Android (AAR) dependencies the way Gradle would, for a Maven build.

usage: android-deps.py ROOTS.txt [POM.xml]
  ROOTS.txt: one 'group:artifact:version[:scope]' a line (scope compile|test, default compile); '#' comments.
  Prints (or writes into POM.xml between '<!-- BEGIN android-deps -->' and '<!-- END android-deps -->')
  a flat list of <dependency> elements: every artifact of the closure, with its exact version and its
  real type (aar or jar), each with a '*' exclusion so that Maven does no transitive resolution of its own.

Why: AndroidX POMs pin sibling modules with hard ranges like [2.5.1,2.5.1] (Maven cannot settle those),
omit <type>aar</type> on some AAR dependencies, point at KMP 'root' modules that have a POM but no
artifact, and the mirror does not serve every version. Here the highest version asked for anywhere wins
(as in Gradle), raised to the next version the repository serves, and sibling modules are aligned.
"""
import collections, os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    out = []
    for p in re.split(r'[.\-]', v):
        if p.isdigit(): out.append((1, int(p)))
        else:
            q = re.sub(r'\d+', '', p).lower()
            n = re.sub(r'\D', '', p)
            out.append((0, {'alpha': -4, 'beta': -3, 'rc': -2}.get(q, -5) * 1000 + (int(n) if n else 0)))
    return out + [(1, 0)]

def is_release(v): return not re.search(r'alpha|beta|rc|-M\d|eap|dev|native-mt', v, re.I)

def apath(g, a, v, ext): return f'{REPO}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.{ext}'

def mvn_batch(deps, goal='org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve', ver=None):
    """deps: list of (g,a,v,type). Resolves them without transitives (ignoring failures)."""
    if not deps: return
    tmp = tempfile.mkdtemp()
    ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    ds = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{ver or v}</version>'
                 f'<type>{t}</type>{ex}</dependency>' for g, a, v, t in deps)
    open(f'{tmp}/pom.xml', 'w').write(
        '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
        f'<version>1</version><packaging>pom</packaging><dependencies>{ds}</dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-fae', goal], cwd=tmp, capture_output=True)

served_cache = {}
def served(g, a):
    if (g, a) not in served_cache:
        f = f'{REPO}/{g.replace(".", "/")}/{a}/maven-metadata-central.xml'
        try: served_cache[(g, a)] = [e.text for e in ET.parse(f).getroot().iter('version')]
        except Exception: served_cache[(g, a)] = None
    return served_cache[(g, a)]

def fetch_meta(gas):
    need = [(g, a) for g, a in gas if served(g, a) is None]
    if need:
        for g, a in need: served_cache.pop((g, a), None)
        mvn_batch([(g, a, '', 'pom') for g, a in need], goal='org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', ver='[0,)')

def bump(g, a, v):
    vs = served(g, a) or []
    if v in vs: return v
    up = sorted((x for x in vs if vkey(x) >= vkey(v) and (is_release(x) or not is_release(v))), key=vkey)
    return up[0] if up else v

def text(e, tag):
    x = e.find(NS + tag)
    if x is None: x = e.find(tag)
    return x.text.strip() if x is not None and x.text else None

pom_cache = {}
def read_pom(g, a, v):
    """returns (packaging, [(g,a,version_spec,type,scope,optional)])"""
    k = (g, a, v)
    if k in pom_cache: return pom_cache[k]
    f = apath(g, a, v, 'pom')
    if not os.path.exists(f): return None
    root = ET.parse(f).getroot()
    props = {'project.version': v, 'version': v, 'project.groupId': g, 'pom.version': v}
    pe = root.find(NS + 'properties')
    mgmt = {}
    par = root.find(NS + 'parent')
    if par is not None:
        pg, pa, pv = text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version')
        props['project.parent.version'] = pv
        pr = read_pom(pg, pa, pv)
        if pr: props.update(pr[2]); mgmt.update(pr[3])
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    def interp(s):
        for _ in range(5):
            if not s or '${' not in s: break
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS + 'dependency'):
            mgmt[(interp(text(d, 'groupId')), interp(text(d, 'artifactId')))] = interp(text(d, 'version'))
    deps = []
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            dg, da = interp(text(d, 'groupId')), interp(text(d, 'artifactId'))
            dv = interp(text(d, 'version')) or mgmt.get((dg, da))
            deps.append((dg, da, dv, text(d, 'type') or 'jar', text(d, 'scope') or 'compile',
                         (text(d, 'optional') or 'false') == 'true'))
    r = (text(root, 'packaging') or 'jar', deps, props, mgmt)
    pom_cache[k] = r
    return r

def spec_version(s):
    """'1.2', '[1.2]', '[1.2,1.2]', '[1.0,2.0)' -> a version to ask for (lower bound, or the pinned one)"""
    s = s.strip()
    if s[0] in '[(':
        lo, _, hi = s[1:-1].partition(',')
        return (lo or hi).strip()
    return s

def family(g, a):
    if g in ('androidx.lifecycle', 'androidx.room', 'androidx.camera', 'androidx.databinding', 'androidx.navigation',
             'androidx.work', 'org.jetbrains.kotlinx', 'androidx.paging', 'androidx.sqlite', 'androidx.savedstate',
             'androidx.fragment', 'androidx.activity', 'androidx.collection', 'androidx.emoji2', 'androidx.appcompat'):
        return g
    if g == 'org.jetbrains.kotlin' and a.startswith('kotlin-stdlib'): return 'kotlin-stdlib'
    if g == 'androidx.core' and a in ('core', 'core-ktx'): return 'androidx.core'
    return f'{g}:{re.sub(r"-(ktx|android|jvm|desktop)$", "", a)}'

def main():
    props = {}
    if len(sys.argv) > 2:      # ${name} in ROOTS.txt: from the pom's <properties>
        pe = ET.parse(sys.argv[2]).getroot().find(NS + 'properties')
        props = {c.tag.replace(NS, ''): (c.text or '').strip() for c in pe} if pe is not None else {}
    roots = []
    for l in open(sys.argv[1]):
        l = l.split('#')[0].strip()
        l = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), l)
        if not l: continue
        p = l.split(':')
        roots.append((p[0], p[1], p[2], p[3] if len(p) > 3 else 'compile'))
    fixed = {(g, a): v for g, a, v, s in roots}     # versions written in ROOTS are kept as they are
    want = {}
    for it in range(40):
        # walk the graph with the current choice of versions
        chosen = dict(want)
        for (g, a), v in fixed.items(): chosen[(g, a)] = v
        asked = {}          # (g,a) -> highest version asked
        scope = {}          # (g,a) -> 'compile' or 'test'
        missing = []
        seen = set()
        stack = collections.deque((g, a, v, s) for g, a, v, s in roots)
        order = []
        while stack:
            g, a, v, s = stack.popleft()
            if (g, a) not in order: order.append((g, a))
            v = chosen.get((g, a), v)
            if (g, a) not in chosen and served(g, a) is not None: v = bump(g, a, v)
            if scope.get((g, a)) == 'compile' or ((g, a, v) in seen and scope.get((g, a)) == s): continue
            seen.add((g, a, v))
            if scope.get((g, a)) != 'compile': scope[(g, a)] = s
            pr = read_pom(g, a, v)
            if pr is None: missing.append((g, a, v, 'pom')); continue
            for dg, da, dv, dt, dsc, opt in pr[1]:
                if opt or dsc in ('test', 'provided', 'system', 'import') or not dv: continue
                sv = spec_version(dv)
                if (dg, da) not in asked or vkey(sv) > vkey(asked[(dg, da)]): asked[(dg, da)] = sv
                stack.append((dg, da, chosen.get((dg, da), sv), s))
        if missing:
            fetch_meta([(g, a) for g, a, v, t in missing])
            missing = [(g, a, v, t) for g, a, v, t in missing if bump(g, a, v) == v]   # the others move up
            mvn_batch(missing)
            if missing and all(read_pom(g, a, v) is None for g, a, v, t in missing):
                sys.exit('cannot fetch POMs: ' + ', '.join(':'.join(m[:3]) for m in missing))
            continue
        fetch_meta(list(scope))
        new = {}
        for k, v in asked.items():
            if k in fixed: continue
            new[k] = bump(k[0], k[1], v)
        # align families to their highest member
        best = {}
        for (g, a), v in list(new.items()) + list(fixed.items()):
            f = family(g, a)
            if f not in best or vkey(v) > vkey(best[f]): best[f] = v
        for (g, a) in list(new):
            b = best[family(g, a)]
            if vkey(b) > vkey(new[(g, a)]) and b in (served(g, a) or []): new[(g, a)] = b
        for k, v in list(new.items()):
            if k in want and vkey(want[k]) > vkey(v): new[k] = want[k]   # never go down
        if new == want: break
        want = new
    final = dict(want); final.update(fixed)
    final = {k: v for k, v in final.items() if k in scope}
    # which type has an artifact: aar, jar, or none (a KMP root: its POM only points at the real module)
    todo = []
    for (g, a), v in final.items():
        pk = read_pom(g, a, v)[0]
        t = 'aar' if pk == 'aar' else 'jar'
        if not os.path.exists(apath(g, a, v, t)): todo.append((g, a, v, t))
    mvn_batch(todo)
    out = []
    for (g, a) in order:
        if (g, a) not in final: continue
        v = final[(g, a)]
        pk = read_pom(g, a, v)[0]
        t = 'aar' if pk == 'aar' else 'jar'
        if not os.path.exists(apath(g, a, v, t)):
            other = 'jar' if t == 'aar' else 'aar'
            if os.path.exists(apath(g, a, v, other)): t = other
            else: continue       # POM only (KMP root): its dependencies are listed themselves
        sc = '' if scope[(g, a)] == 'compile' else f'<scope>{scope[(g, a)]}</scope>'
        tt = '' if t == 'jar' else f'<type>{t}</type>'
        out.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tt}{sc}'
                   f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    notserved = [f'{g}:{a}:{v}' for (g, a), v in final.items() if served(g, a) and v not in served(g, a)]
    if notserved: print('WARNING: not served: ' + ' '.join(notserved), file=sys.stderr)
    block = '\n    '.join(out)
    if len(sys.argv) > 2:
        p = open(sys.argv[2]).read()
        p = re.sub(r'(<!-- BEGIN android-deps -->).*?(\s*<!-- END android-deps -->)',
                   lambda m: m.group(1) + '\n    ' + block + m.group(2), p, flags=re.S)
        open(sys.argv[2], 'w').write(p)
        print(f'{len(out)} dependencies written to {sys.argv[2]}', file=sys.stderr)
    else:
        print(block)

main()
