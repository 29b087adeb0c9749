#!/bin/bash
# Stops the local Parse Server started by start.sh, then PostgreSQL.
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
if [ -f "$DIR/server.pid" ]; then
    PID=$(cat "$DIR/server.pid")
    if kill -0 "$PID" 2>/dev/null; then
        kill -TERM "$PID"
        for i in $(seq 30); do kill -0 "$PID" 2>/dev/null || break; sleep 0.5; done
        kill -0 "$PID" 2>/dev/null && kill -KILL "$PID"
    fi
    rm -f "$DIR/server.pid"
fi
if pg_ctlcluster 15 main status >/dev/null 2>&1; then
    pg_ctlcluster 15 main stop -m fast
fi
