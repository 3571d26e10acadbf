// Runs in Maven's process (gmavenplus, phase initialize). Bindings: project, session, log.
// 1. Resolves the Android dependency graph named in the POM properties android.deps / android.testDeps
//    (AAR POMs often name AARs without <type>aar</type>, so Maven's own resolver cannot).
//    Versions: <dependencyManagement> (incl. imported BOMs) forces; otherwise the highest requested wins.
// 2. Unpacks each AAR into target/aar/, adds classes.jar and libs/*.jar (system scope) and plain jars
//    (no transitives) to the project's dependencies, so kotlinc, javac and surefire see them.
// 3. Runs Debian's aapt over src/main/res plus every AAR's res: R.java (app + library packages),
//    target/resources.ap_, and com/android/tools/test_config.properties for Robolectric.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.*
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Dependency
import org.apache.maven.model.Exclusion
import java.util.zip.ZipFile

def repoSys = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories

def V = { String s -> new ComparableVersion(s) }
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')

def managed = [:]
project.dependencyManagement?.dependencies?.each { managed["${it.groupId}:${it.artifactId}".toString()] = it.version }

def coords = { String key -> (project.properties[key] ?: '').split(/\s+/).findAll { it } }
def alignGroups = coords('android.alignGroups')
def dropped = coords('android.excludes') as Set
def roots = coords('android.deps').collect { [it, 'main'] } + coords('android.testDeps').collect { [it, 'test'] }

def descCache = [:]
def descriptor = { String g, String a, String v ->
    descCache.computeIfAbsent("$g:$a:$v".toString()) {
        repoSys.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
    }
}
def pinVersion = { String g, String a, String v ->
    if (v.startsWith('[') || v.startsWith('(')) {
        def r = repoSys.resolveVersionRange(rs, new VersionRangeRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
        return r.highestVersion.toString()
    }
    v
}
def excluded = { Set excl, String g, String a ->
    excl.any { e -> (e.groupId == '*' || e.groupId == g) && (e.artifactId == '*' || e.artifactId == a) }
}

def tryResolve = { String g, String a, String ext, String v ->
    try { repoSys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file }
    catch (ArtifactResolutionException ignored) { null }
}
// Gradle module metadata, where published, decides as it does for Gradle on Android: the androidJvm (else jvm)
// runtime variant, which either points elsewhere ("available-at": KMP roots such as koin-core) or names its own deps.
def modCache = [:]
def variantOf = { String g, String a, String v ->
    modCache.computeIfAbsent("$g:$a:$v".toString()) {
        File pom = tryResolve(g, a, 'pom', v)
        if (pom == null || !pom.text.contains('published-with-gradle-metadata')) return [:]
        File mod = tryResolve(g, a, 'module', v)
        if (mod == null) return [:]
        def vs = (new groovy.json.JsonSlurper().parse(mod).variants ?: []).findAll {
            it.attributes?.'org.gradle.usage' in ['java-runtime', 'kotlin-runtime'] &&
                    it.attributes?.'org.gradle.category' in [null, 'library'] &&
                    it.attributes?.'com.android.build.api.attributes.BuildTypeAttr' in [null, 'release'] }
        def v1 = vs.find { it.attributes?.'org.jetbrains.kotlin.platform.type' == 'androidJvm' } ?:
                 vs.find { it.attributes?.'org.jetbrains.kotlin.platform.type' == 'jvm' && it.attributes?.'org.gradle.jvm.environment' == 'android' } ?:
                 vs.find { it.attributes?.'org.jetbrains.kotlin.platform.type' == 'jvm' && it.attributes?.'org.gradle.jvm.environment' != 'standard-jvm' } ?:
                 vs.find { it.attributes?.'org.jetbrains.kotlin.platform.type' == 'jvm' }
        v1 ?: [:]
    }
}

// Breadth-first walk, repeated until the chosen versions stop changing.
Map<String, String> selected = [:]
Map<String, String> scopeOf = [:]
List<String> order = []
boolean changed = true
int round = 0
while (changed && round++ < 20) {
    changed = false
    scopeOf.clear(); order.clear()
    def visited = new HashSet<String>()
    def queue = new ArrayDeque<List>()
    roots.each { c, sc -> def p = c.split(':'); queue.add([p[0], p[1], p[2], sc, [] as Set]) }
    while (!queue.isEmpty()) {
        def (String g, String a, String v, String sc, Set excl) = queue.poll()
        String ga = "$g:$a"
        if (ga in dropped) continue
        String want = managed[ga] ?: pinVersion(g, a, v)
        String cur = selected[ga]
        if (cur == null || (!managed[ga] && V(want) > V(cur))) { selected[ga] = want; changed = true }
        if (!visited.add("$ga|$sc".toString())) continue
        if (!scopeOf.containsKey(ga)) order << ga
        if (scopeOf[ga] != 'main') scopeOf[ga] = sc
        def variant = variantOf(g, a, selected[ga])
        def redirect = variant.'available-at'
        if (redirect) { queue.add([redirect.group, redirect.module, redirect.version, sc, excl]); continue }
        if (variant) {
            (variant.dependencies ?: []).each { d ->
                if (excluded(excl, d.group, d.module)) return
                String dv = d.version?.strictly ?: d.version?.requires ?: d.version?.prefers
                if (!dv) return
                Set childExcl = new HashSet(excl)
                (d.excludes ?: []).each { x -> childExcl << new org.eclipse.aether.graph.Exclusion(x.group ?: '*', x.module ?: '*', '*', '*') }
                queue.add([d.group, d.module, dv, sc, childExcl])
            }
            continue
        }
        def desc = descriptor(g, a, selected[ga])
        desc.dependencies.each { d ->
            def art = d.artifact
            if (d.optional || !(d.scope in ['compile', 'runtime', ''])) return
            if (excluded(excl, art.groupId, art.artifactId)) return
            Set childExcl = new HashSet(excl); childExcl.addAll(d.exclusions)
            queue.add([art.groupId, art.artifactId, art.baseVersion, sc, childExcl])
        }
    }
    // groups released in lockstep (Gradle aligns them through constraints): all members take the group's highest version
    alignGroups.each { grp ->
        def members = selected.keySet().findAll { it.startsWith(grp + ':') && !managed[it] }
        def top = members.collect { selected[it] }.max { V(it) }
        members.each { if (selected[it] != top) { selected[it] = top; changed = true } }
    }
}
log.info("android.groovy: ${order.size()} modules after ${round} rounds")

// Files: AAR or jar, whichever the repository has (packaging first); KMP metadata-only jars are skipped.
def packaging = { File pom -> (pom.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/).with { it.find() ? it.group(1) : 'jar' } }

// Debian's aapt (v1) rejects some aapt2-era syntax found in AARs; rewrite it in the unpacked copy.
def AAPT = 'http://schemas.android.com/aapt', ANDROID = 'http://schemas.android.com/apk/res/android'
def patchRes = { File res ->
    // framework-res.apk is API 29: resources for API 30+ only (they name newer framework resources) are dropped
    res.listFiles().findAll { (it.name =~ /-v(\d+)/).with { m -> m.find() && (m.group(1) as int) > 29 } }*.deleteDir()
    Map macros = [:]
    res.eachFileRecurse { File x ->
        if (!x.name.endsWith('.xml')) return
        String t = x.text
        (t =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
    res.eachFileRecurse { File x ->
        if (!x.name.endsWith('.xml')) return
        String t = x.getText('UTF-8'), o = t
        t = t.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
        for (int i = 0; i < 5 && t.contains('@macro/'); i++)
            t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        t = t.replaceAll(/<attr name="android:lStar"\s*\/>/, '<attr name="android_lStar" format="float"/>')  // API 31 attr: keeps R.styleable.*_android_lStar
        t = t.replaceAll(/\s+android:lStar="[^"]*"/, '')
        if (!x.parentFile.name.startsWith('values')) t = t.replace('="@id/', '="@+id/')   // aapt v1: no forward id refs
        t = t.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')  // fraction dimen
        t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')      // no format on framework attrs
        t = t.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
        if (t != o) x.setText(t, 'UTF-8')
        if (t.contains(AAPT) && t.contains('aapt:attr')) {       // inline <aapt:attr> -> separate resource files
            def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
            def doc = dbf.newDocumentBuilder().parse(x)
            int n = 0
            String type = x.parentFile.name.split('-')[0]
            while (true) {
                def list = doc.getElementsByTagNameNS(AAPT, 'attr')
                if (list.length == 0) break
                def el = list.item(list.length - 1)                 // innermost last
                def child = (0..<el.childNodes.length).collect { el.childNodes.item(it) }.find { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE }
                String name = x.name.replace('.xml', '') + '__aapt' + (n++)
                def nd = dbf.newDocumentBuilder().newDocument()
                def root = nd.importNode(child, true)
                nd.appendChild(root)
                root.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:android', ANDROID)
                javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
                        new javax.xml.transform.dom.DOMSource(nd), new javax.xml.transform.stream.StreamResult(new File(x.parentFile, name + '.xml')))
                def parent = el.parentNode
                String attr = el.getAttribute('name')
                parent.setAttributeNS(attr.startsWith('android:') ? ANDROID : null, attr, "@$type/$name")
                parent.removeChild(el)
            }
            javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
                    new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(x))
        }
    }
}

List<List> resDirs = []          // [package, dir]
List<List> rTxts = []            // [package, R.txt] of every compile-scope AAR
def newDeps = []
order.each { ga ->
    def (g, a) = ga.split(':')
    String v = selected[ga]
    File pom = tryResolve(g, a, 'pom', v)
    if (pom == null) throw new RuntimeException("not in the repository: $ga:$v")
    def variant = variantOf(g, a, v)
    if (variant && (variant.'available-at' || !variant.files)) return      // no artifact of its own
    String pk = packaging(pom)
    List exts = pk == 'aar' ? ['aar', 'jar'] : (pk == 'pom' ? [] : ['jar', 'aar'])
    File f = null; String ext = null
    for (e in exts) { f = tryResolve(g, a, e, v); if (f) { ext = e; break } }
    if (f == null) return
    String scope = scopeOf[ga] == 'main' ? 'compile' : 'test'
    if (ga == 'org.robolectric:android-all') return
    if (ext == 'jar') {
        boolean metadataOnly = new ZipFile(f).withCloseable { z -> z.getEntry('META-INF/kotlin-project-structure-metadata.json') != null }
        if (metadataOnly) return
        newDeps << new Dependency(groupId: g, artifactId: a, version: v, scope: scope,
                exclusions: [new Exclusion(groupId: '*', artifactId: '*')])
        return
    }
    File dir = new File(aarRoot, "$g/$a-$v")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        new ZipFile(f).withCloseable { z ->
            z.entries().each { e ->
                File o = new File(dir, e.name)
                if (e.directory) { o.mkdirs(); return }
                o.parentFile.mkdirs(); o.withOutputStream { os -> os << z.getInputStream(e) }
            }
        }
        if (new File(dir, 'res').isDirectory()) patchRes(new File(dir, 'res'))
        new File(dir, '.done').text = ''
    }
    def jars = []
    if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << it }
    jars.eachWithIndex { File j, int i ->
        newDeps << new Dependency(groupId: "aar.$g", artifactId: a + (i ? "-lib$i" : ''), version: v, scope: 'system',
                systemPath: j.absolutePath)
    }
    File manifest = new File(dir, 'AndroidManifest.xml')
    String pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    File rtxt = new File(dir, 'R.txt')
    if (pkg && rtxt.length() > 0 && scope == 'compile') rTxts << [pkg, rtxt]
    File res = new File(dir, 'res')
    if (pkg && res.isDirectory() && res.list().length > 0 && scope == 'compile') {
        resDirs << [pkg, res]
    }
}
project.model.dependencies.addAll(newDeps)
new File(target, 'android-classpath.txt').text = newDeps.collect { "${it.scope} ${it.groupId}:${it.artifactId}:${it.version} ${it.systemPath ?: ''}" }.join('\n')
project.dependencyArtifacts = null   // makes Maven rebuild the artifact set from the model for later mojos
log.info("android.groovy: added ${newDeps.size()} class path entries, ${resDirs.size()} resource dirs")

// ---- aapt ----
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
String appPackage = (manifest.text =~ /package="([^"]+)"/).with { it.find(); it.group(1) }
File gen = new File(target, 'generated-sources/r'); gen.mkdirs()
File apk = new File(target, 'resources.ap_')
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
                    '-J', gen.path, '-F', apk.path, '--output-text-symbols', target.path,
                    '-S', new File(project.basedir, 'src/main/res').path]
resDirs.each { cmd += ['-S', it[1].path] }
new File(target, 'aapt-command.txt').text = cmd.join(' ')
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = proc.inputStream.text
if (proc.waitFor() != 0) { log.error(out); throw new RuntimeException('aapt failed') }
if (out.trim()) log.debug(out)
project.addCompileSourceRoot(gen.path)

// Library R classes: the symbols named in each AAR's R.txt, with the ids aapt gave them (as AGP does).
Map<String, List> sym = [:]
new File(target, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.matches()) sym["${m.group(2)} ${m.group(3)}".toString()] = [m.group(1), m.group(4)]
}
rTxts.groupBy { it[0] }.each { String pkg, List entries ->
    if (pkg == appPackage) return
    Map<String, Set<String>> byType = [:].withDefault { new TreeSet<String>() }
    entries.each { e ->
        e[1].eachLine { l ->
            def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
            if (!m.find()) return
            def s = sym["${m.group(2)} ${m.group(3)}".toString()]
            String val = s ? s[1] : (m.group(1) == 'int' ? '0' : '{ }')   // dropped (API 30+ only) resources
            byType[m.group(2)] << "    public static final ${m.group(1)} ${m.group(3)} = ${val};".toString()
        }
    }
    File rJava = new File(gen, pkg.replace('.', '/') + '/R.java'); rJava.parentFile.mkdirs()
    rJava.withWriter('UTF-8') { w ->
        w << "package $pkg;\npublic final class R {\n"
        byType.each { t, fields -> w << "  public static final class $t {\n"; fields.each { w << it << '\n' }; w << "  }\n" }
        w << "}\n"
    }
}

// App sources: src/main/java less the files listed in src/build/excluded.txt ("path  reason"), linked into one root.
File appSrc = new File(project.basedir, 'src/main/java')
File appGen = new File(target, 'generated-sources/app')
appGen.deleteDir()
Set<String> left = new File(project.basedir, 'src/build/excluded.txt').readLines()
        .findAll { it.trim() && !it.startsWith('#') }.collect { it.trim().split(/\s+/)[0] } as Set
int linked = 0
appSrc.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = appSrc.toPath().relativize(f.toPath()).toString()
    if (rel in left) return
    File l = new File(appGen, rel); l.parentFile.mkdirs()
    java.nio.file.Files.createSymbolicLink(l.toPath(), f.toPath()); linked++
}
log.info("android.groovy: ${linked} app sources, ${left.size()} left out (src/build/excluded.txt)")
['stubs/libs', 'stubs/backend/kotlin'].each { project.addCompileSourceRoot(new File(project.basedir, it).path) }

File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
