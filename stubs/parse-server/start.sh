#!/bin/bash
# Starts PostgreSQL and the local Parse Server (a stand-in for the hosted Parse service, written
# for this project), then seeds ParseConfig. Run as root; npm ci must have been run here.
set -euo pipefail
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
URL=http://127.0.0.1:1337/parse
MASTER_KEY=localMasterKey
cd /  # su postgres cannot enter every folder

pg_ctlcluster 15 main status >/dev/null || pg_ctlcluster 15 main start
for i in $(seq 30); do su postgres -c "psql -qtAc 'select 1'" >/dev/null 2>&1 && break; sleep 1; done
if [ "$(su postgres -c "psql -qtAc \"select 1 from pg_roles where rolname='parse'\"")" != 1 ]; then
    su postgres -c "psql -qc \"create role parse login password 'parse'\""
fi
if [ "$(su postgres -c "psql -qtAc \"select 1 from pg_database where datname='parse'\"")" != 1 ]; then
    su postgres -c "createdb -O parse parse"
fi

if [ -f "$DIR/server.pid" ] && kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null; then
    echo "parse-server already running (pid $(cat "$DIR/server.pid"))"
else
    nohup node "$DIR/index.js" </dev/null >"$DIR/server.log" 2>&1 &
    echo $! >"$DIR/server.pid"
fi
PID=$(cat "$DIR/server.pid")
for i in $(seq 60); do
    curl -sf "$URL/health" >/dev/null && break
    kill -0 "$PID" 2>/dev/null || { echo "parse-server exited; see $DIR/server.log" >&2; exit 1; }
    sleep 1
done
curl -sf "$URL/health" >/dev/null || { echo "parse-server not healthy after 60 s; see $DIR/server.log" >&2; exit 1; }

curl -sf -X PUT "$URL/config" \
    -H "X-Parse-Application-Id: YOUR_PARSE_APPLICATION_ID" -H "X-Parse-Master-Key: $MASTER_KEY" \
    -H "Content-Type: application/json" -d '{"params": {
      "unpaid_rate": 99, "new_question_price": 149,
      "consult_rate": 499, "consult_discount": 0.1, "consult_time": 15,
      "audio_consult_rate": 299, "audio_consult_discount": 0.1,
      "followup_rate": 199, "followup_discount": 0.1, "followup_days": 7, "followup_messages": 10,
      "kenya_unpaid_rate": 100, "kenya_new_question_price": 150,
      "kenya_consult_rate": 1000, "kenya_consult_discount": 0.1, "kenya_consult_time": 15,
      "kenya_audio_consult_rate": 600, "kenya_audio_consult_discount": 0.1,
      "kenya_followup_rate": 400, "kenya_followup_discount": 0.1, "kenya_followup_days": 7,
      "min_version_user": 1, "allowed_without_payment": false,
      "payu_key": "testkey", "payu_salt": "testsalt"},
    "masterKeyOnly": {"payu_key": true, "payu_salt": true}}' >/dev/null
echo "parse-server up at $URL (pid $PID)"
