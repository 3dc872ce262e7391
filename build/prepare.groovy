// Runs in gmavenplus at generate-sources (Maven's `project` is bound):
// 1. unpacks every AAR of the build into target/aars/<artifactId>-<version>/ and puts its classes.jar and
//    libs/*.jar on the compile and test class paths (AARs themselves never are);
// 2. writes target/aar-dirs.txt (the unpacked AARs in Maven's order) and runs build/aapt.sh (R and the resource APK);
// 3. writes BuildConfig, as Android's build would;
// 4. gives the Kotlin compiler stubs/ (stand-ins for what can't be had here) and the sources of src/main/java less the maven-compiler-plugin's <excludes>
//    (the build's one exclusion list, that javac applies itself).
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def aarsDir = new File(target, 'aars')
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def added = []
def aarDirs = []
project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    def dir = new File(aarsDir, "${aar.artifactId}-${aar.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(aar.file)
        zip.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zip.getInputStream(e) }
        }
        zip.close()
    }
    aarDirs << dir.path
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.eachWithIndex { jar, i ->
        def a = new DefaultArtifact(aar.groupId, aar.artifactId + (i == 0 ? '' : '-' + jar.name), aar.version,
                aar.scope, 'jar', null, handler)
        a.file = jar
        added << a
    }
}
project.setResolvedArtifacts(new LinkedHashSet(project.artifacts + added))
new File(target, 'aar-dirs.txt').text = aarDirs.join('\n') + '\n'
if (new ProcessBuilder('bash', 'build/aapt.sh').directory(project.basedir).inheritIO().start().waitFor() != 0) {
    throw new IllegalStateException('build/aapt.sh failed')
}

def buildConfig = new File(target, 'generated-sources/buildconfig/com/privevo/elica/BuildConfig.java')
buildConfig.parentFile.mkdirs()
buildConfig.text = '''package com.privevo.elica;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.privevo.elica";
  public static final String BUILD_TYPE = "debug";
}
'''

def base = new File(project.basedir, 'src/main/java')
def compiler = project.build.pluginsAsMap['org.apache.maven.plugins:maven-compiler-plugin']
def excluded = compiler.configuration.getChild('excludes').children*.value
def pattern = { glob -> ~('^' + glob.split(/\*\*/, -1).collect { it.split(/\*/, -1).collect { java.util.regex.Pattern.quote(it) }.join('[^/]*') }.join('.*') + '$') }
def excludedPatterns = excluded.collect(pattern)
def included = []
base.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = base.toPath().relativize(f.toPath()).toString()
    if ((rel.endsWith('.kt') || rel.endsWith('.java')) && !excludedPatterns.any { rel ==~ it }) included << f.path
}
def generated = ['generated-sources/buildconfig', 'generated-sources/r'].collect { new File(target, it) }.findAll { it.exists() }
def stubs = new File(project.basedir, 'stubs')
project.compileSourceRoots.clear()
(included.sort() + generated*.path + (stubs.exists() ? [stubs.path] : [])).each { project.addCompileSourceRoot(it) }
log.info("prepare: ${aarDirs.size()} AARs, ${included.size()} sources in the build, ${excluded.size()} exclusions")
