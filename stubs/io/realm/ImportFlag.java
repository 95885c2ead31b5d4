// Stand-in for io.realm.ImportFlag (Realm Java): the stand-in store ignores the flags.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
