// Stands in for me.shaohui.advancedluban.OnMultiCompressListener of Advanced Luban (not on Maven
// Central): told when compression starts, ends with the compressed files, or fails.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
