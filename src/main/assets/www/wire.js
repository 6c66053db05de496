// The TrueSpeed pages' shared script: a small protobuf wire reader for the state that
// TrueSpeedParentFragment hands them (base64 of StandaloneTrueSpeedGUI), and text output.

// Small protobuf wire reader. s is a binary string (one char per byte), as atob gives.
// Returns {field number: last value}: varints as numbers, other wire types as binary strings.
function readMessage(s) {
  var msg = {}, i = 0, key, type, len;
  function varint() {
    var v = 0, mul = 1, b;
    do {
      if (i >= s.length) { throw new Error('truncated varint'); }
      b = s.charCodeAt(i++);
      v += (b & 0x7f) * mul; // no bit operators on v: uint32 values may exceed 2^31
      mul *= 128;
    } while (b & 0x80);
    return v;
  }
  while (i < s.length) {
    key = varint();
    type = key % 8;
    if (type === 0) {
      msg[Math.floor(key / 8)] = varint();
      continue;
    }
    if (type === 1) { len = 8; }         // 64-bit
    else if (type === 5) { len = 4; }    // 32-bit
    else if (type === 2) { len = varint(); } // length-delimited
    else { throw new Error('unsupported wire type ' + type); }
    if (i + len > s.length) { throw new Error('truncated field'); }
    msg[Math.floor(key / 8)] = s.substr(i, len);
    i += len;
  }
  return msg;
}

// Nested message in field n of msg, or null when absent.
function sub(msg, n) {
  return (msg && msg[n] !== undefined) ? readMessage(msg[n]) : null;
}

// StandaloneTrueSpeedGUI.state (field 1) of the base64 the app hands a page.
// Base64.DEFAULT puts line breaks inside; atob needs them removed.
function guiState(base64) {
  return sub(readMessage(atob(base64.replace(/\s+/g, ''))), 1);
}

function show(id, text) {
  document.getElementById(id).textContent = text;
}
