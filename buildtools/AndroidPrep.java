/*
 * Prepares the Maven build for Robolectric tests. It handles the AARs under target/aars/main
 * first, then those under target/aars/test. From each AAR it extracts the classes of the bundled
 * jars and copies its res files, and for main AARs with resources it notes their package. A single
 * aapt run then writes Java sources and target/resources.ap_. Only if aapt exits with 0 does it
 * write the properties file that points at that package and the app's manifest.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step run by Maven: unpacks each AAR's classes into the class path, and runs Debian's aapt over
 * the app's and the AARs' resources, giving the R classes and the resource package that Robolectric loads.
 */
public class AndroidPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory; every other path is resolved from it or from its
        // target folder.
        Path base = Paths.get(args[0]), target = base.resolve("target");
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        // Holds the names of AARs already handled. Main runs first, so a test AAR with the same
        // file name is skipped and each name is unpacked at most once.
        Set<String> main = new HashSet<>();
        for (String scope : new String[]{"main", "test"}) {
            File[] aars = target.resolve("aars/" + scope).toFile().listFiles();
            // Sorting fixes the unpack and -S order, since listFiles promises no order.
            Arrays.sort(aars);
            for (File aar : aars) {
                if (scope.equals("test") && main.contains(aar.getName())) continue;
                main.add(aar.getName());
                // Main AAR classes join the app's own in target/classes; test AARs go to a
                // separate folder.
                Path out = target.resolve(scope.equals("main") ? "classes" : "test-aar-classes");
                Path res = target.resolve("aars/res/" + aar.getName());
                String manifest = "";
                try (ZipFile zip = new ZipFile(aar)) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        // Both classes.jar and any jar under libs/ are expanded entry by entry
                        // into out.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) unjar(zip.getInputStream(e), out);
                        else if (n.startsWith("res/") && !e.isDirectory()) copy(zip.getInputStream(e), res.resolve(n));
                        else if (n.equals("AndroidManifest.xml")) manifest = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                    }
                }
                // Only main AARs with a res folder take part in aapt. Their package goes to
                // --extra-packages so that aapt emits a resource class for it as well.
                if (Files.isDirectory(res.resolve("res")) && scope.equals("main")) {
                    resDirs.add(res.resolve("res").toString());
                    // indexOf finds the start of package="; adding its 9 characters points i at
                    // the value's first character, and the next quote ends it.
                    int i = manifest.indexOf("package=\"") + 9;
                    packages.add(manifest.substring(i, manifest.indexOf('"', i)));
                }
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -I supplies the framework resources to link against. -f overwrites, -m makes package
        // folders under -J, and --auto-add-overlay lets the later -S folders add resources that
        // the app's own res lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString(), "-A", base.resolve("src/main/assets").toString(),
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        // The AAR res folders follow the app's own -S, in sorted AAR order.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // inheritIO sends aapt's output to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The app's sources hold their own Manifest class; aapt's copy of it would clash.
        Files.deleteIfExists(rDir.resolve("dalreno/ru/ficbook/Manifest.java"));
        // Written under test-classes so the file is on the test class path as
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_custom_package=dalreno.ru.ficbook"));
    }

    static void unjar(InputStream in, Path out) throws IOException {
        // Reads a nested jar from the AAR entry stream, skipping directories and META-INF entries.
        // Each file is written at its entry path relative to out.
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; )
            if (!e.isDirectory() && !e.getName().startsWith("META-INF")) copy(jar, out.resolve(e.getName()));
    }

    static void copy(InputStream in, Path to) throws IOException {
        // Parent folders are created first, and an existing file is overwritten. A class found in
        // more than one jar therefore ends up as the last copy read.
        Files.createDirectories(to.getParent());
        Files.write(to, in.readAllBytes());
    }
}
