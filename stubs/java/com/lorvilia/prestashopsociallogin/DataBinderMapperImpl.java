// Stands for the generated data-binding mapper of the social-login module, which this app does
// not include: collectDependencies of the app mapper names it. Like the adapters library's mapper
// it maps no layouts.
package com.lorvilia.prestashopsociallogin;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
    public DataBinderMapperImpl() {
    }
}
