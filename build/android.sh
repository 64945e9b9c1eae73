#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the classpath (target/classes),
# rewrites their res/ for Debian's aapt1, runs aapt over the app's and the libraries' resources, compiles
# the generated R classes, and writes Robolectric's test_config.properties. Skips work that is up to date.
set -euo pipefail
cd "$(dirname "$0")/.."
RES=${ANDROID_RES:-src/main/res}; T=target; AARS=$T/aars; X=$T/aar; GEN=$T/generated-r; CLS=$T/classes
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.selsalix.motionvibe
mkdir -p "$X" "$CLS" "$T/test-classes/com/android/tools"

# The app's classes from an earlier build would hide from Dagger the injectors it has to write again.
[ -d "$CLS/com/selsalix" ] && find "$CLS/com/selsalix" -name '*.class' ! -name 'R.class' ! -name 'R$*.class' -delete

stamp=$( { ls -l "$AARS"; find "$RES" src/main/AndroidManifest.xml build/android.sh -type f -exec md5sum {} + | sort; } | md5sum | cut -d' ' -f1)
if [ -f "$T/android.stamp" ] && [ "$(cat "$T/android.stamp")" = "$stamp" ] && [ -f "$T/app.ap_" ]; then
  echo "android resources up to date"; exit 0
fi

# 1. Unpack each AAR once; its classes.jar and libs/*.jar go onto the classpath.
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar); dir=$X/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLS" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 2>/dev/null || true
    done
    # 2. Rewrite the library's resources into what aapt1 reads.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d \( -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' \
        -o -regex '.*/[a-z]+-\([a-z][a-z]\|b\+[^/]*\)\(-r[A-Z][A-Z]\)?\(-.*\)?' \) -exec rm -rf {} +
      unzip -p "$aar" 'res/values/values.xml' 2>/dev/null \
        | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > "$dir/macros.tsv" || true
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        BEGIN { local $/ = "\n"; open(M, "<", "'"$dir"'/macros.tsv"); while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
        s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; s/\@macro\/([a-z0-9_]+)/$m{$1}/g;
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
        s/(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")/$1$2/g;
        s/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/\s*<attr name="android:lStar"\s*\/>//g; s/\s*android:lStar="[^"]*"//g'
      find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
    fi
  fi
done

# 3. aapt over the app's res (first) and each library's res; R for the app, its applicationId and each library.
S_ARGS=(-S "$RES"); PKGS=(com.motionvibe.goldsbangor)
for dir in "$X"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && S_ARGS+=(-S "$dir/res")
  pkg=$(unzip -p "$AARS/$(basename "$dir").aar" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1)
  case "$pkg" in ""|androidx.lifecycle.ktx|androidx.lifecycle.viewmodel.ktx|androidx.savedstate.ktx) ;; *) PKGS+=("$pkg") ;; esac
done
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml "${S_ARGS[@]}" -I "$FRAMEWORK" -J "$GEN" \
  --custom-package "$APP_PKG" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/app.ap_"
# androidx.core reads ColorStateListItem_android_lStar, an attribute framework-res (API 29) lacks.
find "$GEN" -name R.java -print0 | xargs -0 perl -pi -e \
  's/(public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);)/$1 public static final int ColorStateListItem_android_lStar=$3;/'
find "$GEN" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$CLS" @"$T/r-sources.txt"

# 4. Robolectric's binary resources.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "$stamp" > "$T/android.stamp"
