package com.alleno.njch_public.module.contacts.fragment;

import androidx.fragment.app.Fragment;

/**
 * The created-groups page the contact screens keep a field for (type only: nothing opens it).
 */
public class GroupCreatedFragment extends Fragment {
}
