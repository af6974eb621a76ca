/*
 * Activity that inflates activity_code_test and, once the content view is set, calls runCodeTest,
 * which is final so subclasses cannot replace it.
 */
package com.bramebex.readers.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bramebex.readers.R;

/**
 * @Description 用于平时编写代码验证子功能的界面
 */
public class CodeTestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_test);

        runCodeTest();
    }

    public final void runCodeTest(){

    }
}
