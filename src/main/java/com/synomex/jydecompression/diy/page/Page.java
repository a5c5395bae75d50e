package com.synomex.jydecompression.diy.page;

import androidx.fragment.app.Fragment;

/**
 * A page of a tabbed screen.
 */
public abstract class Page extends Fragment {
}
