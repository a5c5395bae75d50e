package com.qmuiteam.qmui.arch;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for QMUI's arch module (not served by the registries): its fragment base class, here a
 * plain androidx Fragment.
 */
public abstract class QMUIFragment extends Fragment {
}
