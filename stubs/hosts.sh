#!/usr/bin/env bash
# Starts and stops the hosts the programs talk to, all real programs on loopback (not the
# product's code; their settings for the programs are in config/):
#   HDFS        NameNode + DataNode of hadoop-minicluster 3.4.1, hdfs://localhost:19000
#   Kerberos    KDC of hadoop-minikdc 3.4.1, realm EXAMPLE.COM, TCP localhost:60088
#   FTP         Debian's python3-pyftpdlib, 127.0.0.1:2121, rooted at work/ftp
#   HiveServer2 Hive 4.0.1, embedded Derby metastore, localhost:10000
# MapReduce runs in Hadoop's local job runner (config/hadoop/mapred-site.xml): nothing to start.
# Usage: stubs/hosts.sh start|stop
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
WORK=$ROOT/work
STUBS=$ROOT/stubs
KRB=$ROOT/config/krb5
mkdir -p "$WORK/pids" "$WORK/logs"

wait_port() { # port seconds name
  for _ in $(seq "$2"); do
    if (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; then return 0; fi
    sleep 1
  done
  echo "$3 did not answer on port $1; see $WORK/logs" >&2; return 1
}

classpath() { # pom-folder output
  [ -s "$2" ] || mvn -B -q -f "$1/pom.xml" dependency:build-classpath -Dmdep.outputFile="$2" >&2
  cat "$2"
}

start() {
  local hcp arch
  hcp=$(classpath "$STUBS/hadoop" "$WORK/hadoop.cp")
  # Hadoop's native library, for a Kerberos login in the local job runner
  if [ ! -d "$WORK/native" ]; then
    mvn -B -q -f "$STUBS/hadoop/pom.xml" dependency:unpack >&2
    case $(uname -m) in aarch64|arm64) arch=Linux-aarch64 ;; *) arch=Linux-amd64 ;; esac
    mkdir -p "$WORK/native" && cp "$WORK/native-all/nativelib/$arch/"* "$WORK/native/"
  fi

  echo "starting Kerberos KDC"
  rm -rf "$WORK/kdc" "$KRB/krb5.conf" "$KRB/jzsjrk.keytab" && mkdir -p "$WORK/kdc"
  printf 'kdc.port=60088\ntransport=TCP\norg.name=EXAMPLE\norg.domain=COM\nkdc.bind.address=localhost\n' > "$WORK/kdc/kdc.properties"
  nohup java -cp "$hcp" org.apache.hadoop.minikdc.MiniKdc "$WORK/kdc" "$WORK/kdc/kdc.properties" \
    "$KRB/jzsjrk.keytab" jzsjrk > "$WORK/logs/kdc.log" 2>&1 &
  echo $! > "$WORK/pids/kdc.pid"
  wait_port 60088 60 KDC
  for _ in $(seq 30); do [ -s "$KRB/jzsjrk.keytab" ] && break; sleep 1; done
  cp "$WORK/kdc/krb5.conf" "$KRB/krb5.conf"

  echo "starting HDFS"
  rm -rf "$WORK/hdfs" && mkdir -p "$WORK/hdfs/tmp"
  nohup java -cp "$hcp" -Dtest.build.data="$WORK/hdfs" -Djava.io.tmpdir="$WORK/hdfs/tmp" \
    org.apache.hadoop.mapreduce.MiniHadoopClusterManager -nomr -format -nnport 19000 -nnhttpport 19870 \
    -writeConfig "$WORK/hdfs/cluster.xml" -D dfs.replication=1 -D dfs.permissions.enabled=false \
    > "$WORK/logs/hdfs.log" 2>&1 &
  echo $! > "$WORK/pids/hdfs.pid"

  echo "starting FTP"
  rm -rf "$WORK/ftp" && mkdir -p "$WORK/ftp"
  nohup /usr/bin/python3 -m pyftpdlib -i 127.0.0.1 -p 2121 -u jzsjrk -P jzsjrk -d "$WORK/ftp" -w \
    > "$WORK/logs/ftp.log" 2>&1 &
  echo $! > "$WORK/pids/ftp.pid"

  echo "starting HiveServer2"
  local vcp opens=""
  vcp=$(classpath "$STUBS/hive" "$WORK/hive.cp")
  for p in java.lang java.lang.reflect java.lang.invoke java.io java.net java.nio java.util \
      java.util.concurrent java.util.concurrent.atomic java.util.regex java.time java.math java.text \
      sun.nio.ch sun.nio.cs sun.security.action sun.util.calendar; do
    opens="$opens --add-opens=java.base/$p=ALL-UNNAMED"
  done
  rm -rf "$WORK/hive" && mkdir -p "$WORK/hive"
  (cd "$WORK/hive" && exec java $opens --add-opens=java.sql/java.sql=ALL-UNNAMED -Dhive.work="$WORK/hive" \
    -Dhive.schema="$ROOT/005_hive/sjrk-hive/schema.sql" \
    -cp "$STUBS/hive/conf:$vcp" org.apache.hive.service.server.HiveServer2 > "$WORK/logs/hive.log" 2>&1) &
  echo $! > "$WORK/pids/hive.pid"

  wait_port 2121 30 FTP
  for _ in $(seq 120); do
    [ -s "$WORK/hdfs/cluster.xml" ] || ! kill -0 "$(cat "$WORK/pids/hdfs.pid")" 2>/dev/null && break; sleep 1
  done
  [ -s "$WORK/hdfs/cluster.xml" ] || { echo "HDFS did not start; see $WORK/logs/hdfs.log" >&2; return 1; }
  wait_port 10000 180 HiveServer2
  echo "hosts up"
}

stop() {
  for f in "$WORK"/pids/*.pid; do
    [ -e "$f" ] || continue
    kill "$(cat "$f")" 2>/dev/null || true
    rm -f "$f"
  done
  echo "hosts stopped"
}

case "${1:-}" in
  start) stop >/dev/null; start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
