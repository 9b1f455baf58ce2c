// Stand-in for the maker's hot-fix marker class: the project's classes only name Hack.class so that a
// patched build can reach them; nothing here does any patching.
package com.nd.sdp.imapp.fix;

public class Hack {
}
