#!/usr/bin/env bash
# The Android side of the build, run by Maven (pom.xml) after the .aar dependencies are copied
# into target/aar/:
#  - unpacks each into target/aar/<group.artifact>/ and puts its library's classes.jar (and libs/*.jar) into target/classes, so they are on the
#    compile and test classpath;
#  - compiles the app's and the libraries' resources with Debian's aapt into target/app.ap_
#    (which Robolectric loads through test_config.properties) and writes the R class of the app,
#    of com.selvirio.crosspromotion and of every library package under target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r"

res_args=(-S src/main/res)
packages=(com.selvirio.crosspromotion)
for aar in "$T"/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -f "$dir/.classes-done" ]; then
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$T/classes"
        done
        # aapt v1 rejects a format on android: attributes inside styleables (constraintlayout)
        # and ids used with @id/ before they are declared (material): rewrite the unpacked copy.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec \
                sed -i -E 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g; s/<attr name="android:([^"]*)" format="[^"]*"/<attr name="android:\1"/g' {} +
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
        touch "$dir/.classes-done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -f "$dir/AndroidManifest.xml" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

gen="$T/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen/app/dalvefen/free"
# Debian's aapt writes R.java straight into the -J folder.
aapt package -f -M src/main/AndroidManifest.xml "${res_args[@]}" --auto-add-overlay \
    -A src/main/assets -I "$FRAMEWORK" -F "$T/app.ap_" -J "$gen/app/dalvefen/free"

# One resource table serves every package: each package's R is the app's R under its name.
app_r="$gen/app/dalvefen/free/R.java"
for package in "${packages[@]}"; do
    [ -z "$package" ] || [ "$package" = app.dalvefen.free ] && continue
    out="$gen/${package//.//}"
    mkdir -p "$out"
    sed "s/^package app\.dalvefen\.free;/package $package;/" "$app_r" > "$out/R.java"
done
