// Stand-in for the hot-patch runtime's IpChange: nothing sets $ipChange here, so every guard
// falls through to the method's own body.
package com.android.alibaba.ip.runtime;

public interface IpChange {
    Object ipc$dispatch(String methodSignature, Object... args);
}
