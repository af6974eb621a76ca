// Stand-in for Fetch2 3.1's fetch2core.Func (com.tonyodev): a callback that receives a result.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
