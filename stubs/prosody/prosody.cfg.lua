-- Prosody configuration for the app's chat server (XMPP, used through Smack by xmpp.XmppClient).
-- Stands in for the app's own chat host: the domain is the one the code puts in its JIDs,
-- chat.example. Loopback only, plain connections, in-band registration, data and pid under
-- /tmp/zjdd-prosody (start.sh makes the folder). Started by stubs/prosody/start.sh.

run_as_root = true             -- CI containers run as root; mod_posix refuses root without this
certificates = "/tmp/zjdd-prosody/certs"   -- none: plain connections only
pidfile = "/tmp/zjdd-prosody/prosody.pid"
data_path = "/tmp/zjdd-prosody/data"
log = { info = "/tmp/zjdd-prosody/prosody.log", error = "/tmp/zjdd-prosody/prosody.err" }

interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }
c2s_direct_tls_ports = { }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }

modules_enabled = {
    "roster"; "saslauth"; "disco"; "ping"; "register"; "offline"; "posix";
}
modules_disabled = { "s2s"; "tls"; }

authentication = "internal_hashed"
storage = "internal"
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "chat.example"
