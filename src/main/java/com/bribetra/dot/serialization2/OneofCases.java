package com.bribetra.dot.serialization2;

// Oneof case indices are 1-based; an index of 0 is invalid.
public final class OneofCases {

    /**
     * Example: case 1 gives index 0; case 0 raises NullPointerException through throw null.
     */
    public static int oneofCaseToIndex(int oneofCase) {
        if (oneofCase != 0) {
            return oneofCase - 1;
        }
        throw null;
    }

    public static boolean caseEquals(int oneofCaseA, int oneofCaseB) {
        if (oneofCaseA != 0) {
            return oneofCaseA == oneofCaseB;
        }
        throw null;
    }
}
