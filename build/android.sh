#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root. Unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes beside the project's own
# (main AARs in target/classes, test AARs in target/test-classes), then links all resources
# with aapt2 into target/resources.ap_ and writes the R classes to target/generated-sources/r.
set -euo pipefail
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/test-classes target/generated-sources/r
resources=()
packages=()
for scope in main test; do
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    for aar in target/aars/"$scope"/*/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
        done
        [ "$scope" = main ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ]; then
            aapt2 compile --dir "$dir/res" -o "$dir.res.zip"
            resources+=(-R "$dir.res.zip")
        fi
    done
done
aapt2 compile --dir src/main/res -o target/app.res.zip
aapt2 link --auto-add-overlay -I "$framework" --manifest src/main/AndroidManifest.xml \
    "${resources[@]}" -R target/app.res.zip \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    --java target/generated-sources/r -o target/resources.ap_
