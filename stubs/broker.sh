#!/usr/bin/env bash
# Starts the MQTT broker (Debian's mosquitto) on 127.0.0.1:1884, NetConfig.MQTT_PORT, unless it runs.
if ! (exec 3<>/dev/tcp/127.0.0.1/1884) 2>/dev/null; then
  conf=$(mktemp)
  printf 'listener 1884 127.0.0.1\nallow_anonymous true\n' > "$conf"
  mosquitto -c "$conf" -d
  sleep 1
fi
