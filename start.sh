#!/usr/bin/env bash
# Builds ReadyMade Quotes, starts the API stand-in (stubs/apistub) on a loopback port and the app
# in a MicroEmulator window, whose HTTP goes to the stand-in through the JVM's proxy setting.
# Usage: ./start.sh [WIDTHxHEIGHT]   240x320 by default; 320x240 and 360x360 have layouts of their own.
# API_PORT sets the stand-in's port (8089).
set -e
cd "$(dirname "$0")"
size=${1:-240x320}
port=${API_PORT:-8089}
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/classes:$(cat target/classpath.txt)"
java -cp "$cp" apistub.ApiServer "$port" stubs/apistub target/feedback.log &
trap "kill $!" EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "$cp" org.microemu.app.Main \
    --resizableDevice "${size%x*}" "${size#*x}" --appclassloader system in.norrelio.readymadequotes.ReadyMadeQuotes
