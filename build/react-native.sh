#!/usr/bin/env bash
# React Native's Android library is not on Maven Central past 0.20.1; the npm package react-native ships it as
# a Maven repository (android/com/facebook/react/react-native/<v>/). Fetches that package with npm (version pinned)
# and installs its AAR and .pom into the local Maven repository, once. Run by .ci/run before Maven.
set -euo pipefail
v=0.42.0
repo=$HOME/.m2/repository
[ -f "$repo/com/facebook/react/react-native/$v/react-native-$v.aar" ] && exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
(cd "$tmp" && npm pack -q "react-native@$v" >/dev/null)
dir=package/android/com/facebook/react/react-native/$v
tar xzf "$tmp/react-native-$v.tgz" -C "$tmp" "$dir/react-native-$v.aar" "$dir/react-native-$v.pom"
mvn -B -q install:install-file -Dfile="$tmp/$dir/react-native-$v.aar" -DpomFile="$tmp/$dir/react-native-$v.pom" -Dpackaging=aar
