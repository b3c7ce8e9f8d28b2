/*
 * Fills the three text views of a downloaded-file row, for name, description and size, from one
 * Attachment. setFile sets dirty bit 1 and invalidateAll sets bit 2, and both request a rebind.
 * executeBindings takes and clears the flags under the lock, and when either bit is set it copies
 * all three strings into their views. Four views are mapped by slot: the root and the three texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.binding.TextViewBindings;

import com.lorvilia.prestashop_app.model.Attachment;

public class FileItemBindingImpl extends FileItemBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout mRoot;
    private final TextView fileDescription;
    private final TextView fileName;
    private final TextView fileSize;
    private long mDirtyFlags;

    public FileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // invalidateAll replaces this with 2 at once; that still passes the 3 mask, so the first
        // pass writes the texts even before setFile.
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.fileDescription = (TextView) bindings[2];
        this.fileDescription.setTag(null);
        this.fileName = (TextView) bindings[1];
        this.fileName.setTag(null);
        this.fileSize = (TextView) bindings[3];
        this.fileSize.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each setFile
            // or invalidateAll.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setFile(Attachment file) {
        this.mFile = file;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String fileDescriptionDescription;
        String fileNameName;
        Attachment file;
        String fileSizeFileSize;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the lock keeps a setFile that arrives during this pass
            // pending for the next one.
            this.mDirtyFlags = 0L;
        }
        fileDescriptionDescription = null;
        fileNameName = null;
        file = this.mFile;
        fileSizeFileSize = null;
        // Example: after setFile the flags are 1, and 1 & 3 is non-zero, so all three getters run;
        // with a null file all three texts are set to null.
        if ((dirtyFlags & 3L) != 0) {
            if (file != null) {
                fileDescriptionDescription = file.getDescription();
                fileNameName = file.getName();
                fileSizeFileSize = file.getFileSize();
            }
        }

        if ((dirtyFlags & 3L) != 0) {
            TextViewBindings.setTextIfChanged(this.fileName, fileNameName);
            TextViewBindings.setTextIfChanged(this.fileDescription, fileDescriptionDescription);
            TextViewBindings.setTextIfChanged(this.fileSize, fileSizeFileSize);
        }
    }
}
