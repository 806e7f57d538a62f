#!/usr/bin/env bash
# Starts a real Samba (Debian's smbd) on 127.0.0.1:445 with the share pub in target/smb/share,
# for the app's SMB save. Needs root and the samba package.
# Stop it with: kill $(cat target/smb/pid/smbd.pid)
set -e
cd "$(dirname "$0")/../.."
RUN=$PWD/target/smb
SHARE=$RUN/share
mkdir -p "$RUN"/{private,lock,state,cache,pid,ncalrpc} "$SHARE"
sed -e "s#RUN#$RUN#g" -e "s#SHARE#$SHARE#g" stubs/smb/smb.conf > "$RUN/smb.conf"
id public >/dev/null 2>&1 || useradd --system --no-create-home --home-dir /nonexistent --shell /usr/sbin/nologin public
printf '%s\n%s\n' SMB_PASSWORD_PLACEHOLDER SMB_PASSWORD_PLACEHOLDER | smbpasswd -c "$RUN/smb.conf" -s -a public >/dev/null
smbd -D -s "$RUN/smb.conf" -l "$RUN"
for i in $(seq 100); do
  if bash -c '</dev/tcp/127.0.0.1/445' 2>/dev/null; then exit 0; fi
  sleep 0.2
done
echo "smbd did not start; see target/smb/log.smbd" >&2
exit 1
