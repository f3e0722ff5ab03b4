// Android build steps that Maven lacks, run at generate-sources by gmavenplus:
// 1. each AAR is unpacked and its classes.jar (and libs/*.jar) put on the class paths;
// 2. the app manifest is merged with each library's <application> children and permissions;
// 3. Debian's aapt builds R (app and libraries) and the resources apk that Robolectric reads;
// 4. Robolectric's test_config.properties points at them.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, "aar")
def rDir = new File(target, "generated-sources/r")
def mergedDir = new File(target, "merged")
def assetsDir = new File(mergedDir, "assets")
[aarDir, rDir, mergedDir, assetsDir].each { it.mkdirs() }

def jarHandler = new DefaultArtifactHandler("jar")
jarHandler.extension = "jar"
jarHandler.language = "java"
jarHandler.addedToClasspath = true

def unzip = { File zip, File into ->
    if (into.exists()) return
    into.mkdirs()
    def zf = new java.util.zip.ZipFile(zip)
    zf.entries().each { e ->
        def out = new File(into, e.name)
        if (e.directory) { out.mkdirs(); return }
        out.parentFile.mkdirs()
        out.withOutputStream { os -> os << zf.getInputStream(e) }
    }
    zf.close()
}

def libraries = []
def extraJars = []
project.artifacts.findAll { it.type == "aar" }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    unzip(a.file, dir)
    def classes = new File(dir, "classes.jar")
    if (!classes.exists()) {
        // An AAR without code still needs a jar on the class path.
        new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, "libs").listFiles()?.findAll { it.name.endsWith(".jar") }?.each { jar ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version,
                a.scope, "jar", null, jarHandler)
        extra.file = jar
        extraJars << extra
    }
    libraries << dir
}
project.artifacts.addAll(extraJars)
project.addCompileSourceRoot(rDir.path)

// Manifest merge: the app's manifest gets every library's permissions and <application> children.
def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def ANDROID = "http://schemas.android.com/apk/res/android"
def TOOLS = "http://schemas.android.com/tools"
def app = dbf.newDocumentBuilder().parse(new File(base, "src/main/AndroidManifest.xml"))
def appRoot = app.documentElement
def appPackage = appRoot.getAttribute("package")
def application = appRoot.getElementsByTagName("application").item(0)
def named = [:]
def collect = { parent ->
    def kids = parent.childNodes
    for (int i = 0; i < kids.length; i++) {
        def n = kids.item(i)
        if (n.nodeType == org.w3c.dom.Node.ELEMENT_NODE && n.hasAttributeNS(ANDROID, "name")) {
            named[n.nodeName + ":" + n.getAttributeNS(ANDROID, "name")] = n
        }
    }
}
collect(appRoot)
collect(application)
def packages = []
libraries.each { dir ->
    def mf = new File(dir, "AndroidManifest.xml")
    if (!mf.exists()) return
    def text = mf.getText("UTF-8").replace('${applicationId}', appPackage)
    def lib = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes("UTF-8"))).documentElement
    def rTxt = new File(dir, "R.txt")
    if (rTxt.exists() && rTxt.length() > 0 && new File(dir, "res").exists()) packages << lib.getAttribute("package")
    def add = { org.w3c.dom.Element from, org.w3c.dom.Element into, List tags ->
        def kids = from.childNodes
        for (int i = 0; i < kids.length; i++) {
            def n = kids.item(i)
            if (n.nodeType != org.w3c.dom.Node.ELEMENT_NODE || !(tags.isEmpty() || n.nodeName in tags)) continue
            if (n.getAttributeNS(TOOLS, "node") == "remove") continue
            def key = n.nodeName + ":" + n.getAttributeNS(ANDROID, "name")
            def same = named[key]
            if (same != null) {
                // Same component twice (e.g. the startup provider): keep one with all meta-data.
                def inner = n.childNodes
                for (int j = 0; j < inner.length; j++) {
                    def c = inner.item(j)
                    if (c.nodeType == org.w3c.dom.Node.ELEMENT_NODE && c.getAttributeNS(TOOLS, "node") != "remove") {
                        same.appendChild(app.importNode(c, true))
                    }
                }
                continue
            }
            def copy = app.importNode(n, true)
            into.appendChild(copy)
            named[key] = copy
        }
    }
    add(lib, appRoot, ["uses-permission"])
    def libApp = lib.getElementsByTagName("application").item(0)
    if (libApp != null) add(libApp, application, [])
    def assets = new File(dir, "assets")
    if (assets.exists()) assets.eachFileRecurse { f ->
        if (f.file) {
            def out = new File(assetsDir, f.path - assets.path)
            out.parentFile.mkdirs()
            out.bytes = f.bytes
        }
    }
}
appRoot.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tools", TOOLS)
def merged = new File(mergedDir, "AndroidManifest.xml")
TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(merged))

// aapt 1 knows neither <id name=.../> nor android:lStar: a copy of each library's res without them.
def resArgs = []
def appRes = new File(base, "src/main/res")
if (appRes.exists()) resArgs += ["-S", appRes.path]
libraries.each { dir ->
    def res = new File(dir, "res")
    if (!res.exists()) return
    def fixed = new File(dir, "res-aapt")
    if (!fixed.exists()) {
        res.eachFileRecurse { f ->
            if (!f.file) return
            def out = new File(fixed, f.path - res.path)
            out.parentFile.mkdirs()
            if (f.name.endsWith(".xml")) {
                out.text = f.getText("UTF-8")
                        .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/\s*android:lStar="[^"]*"/, "")
                        .replaceAll(/\s*app:lStar="[^"]*"/, "")
                        .replaceAll(/\s*lStar="[^"]*"/, "")
                        .replaceAll(/<attr name="android:lStar"\s*\/>/, "")
                        .replaceAll(/<attr format="float" name="lStar"\s*\/>/, "")
                        .replaceAll(/<attr name="lStar" format="float"\s*\/>/, "")
            } else {
                out.bytes = f.bytes
            }
        }
    }
    if (fixed.exists()) resArgs += ["-S", fixed.path]
}
def apk = new File(mergedDir, "resources.ap_")
def cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", merged.path, "-I", "/usr/share/android-framework-res/framework-res.apk",
           "-J", rDir.path, "-F", apk.path] + resArgs
if (packages) cmd += ["--extra-packages", packages.unique().join(":")]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

def config = new File(target, "test-classes/com/android/tools/test_config.properties")
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${merged.path}
android_resource_apk=${apk.path}
android_merged_assets=${assetsDir.path}
android_custom_package=${appPackage}
"""
