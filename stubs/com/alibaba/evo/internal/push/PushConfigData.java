// Stand-in for the UT ABTest SDK's pushed config: where the new experiment file is and its version.
package com.alibaba.evo.internal.push;

public class PushConfigData {
    public long expVersion;
    public String expFile;
    public String expFileMd5;
}
