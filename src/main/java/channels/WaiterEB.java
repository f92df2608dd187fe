/*
 * Wraps a single w2_2 value in a final field, shown by toString.
 */
package channels;

import mb.w2_2;

final class WaiterEB {

    public final w2_2 a;

    public WaiterEB(w2_2 waiter) {
        this.a = waiter;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + a + ')';
    }
}
