package com.lp.lhsug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.lp.McSdkManager;
import com.lp.McUIManager;
import com.lp.ui.Callback;
import com.lp.ui.ClickListn;
import com.lp.ui.MyCanvasView;
import com.lp.ui.MyImageButton;

public class AgreementCanvasView extends MyCanvasView {
    Context actContext;
    Bitmap bar1;
    Bitmap bar2;

    public AgreementCanvasView(Context context, final Callback cb) {
        super(context);
        actContext = context;

        MyImageButton tuichuView;
        MyImageButton btView;
        MyImageButton tongyiView;
        MyImageButton juejueView;

        if (screenHeight > screenWidth) {
            int width = 720;
            int height = 1080;
            setWH(width, height);


            MyImageButton bgView = new MyImageButton(context, "yszcres/por/bg.png", width / 2 - 316, height / 2 - 259);
            addImageButton(bgView);

            tuichuView = new MyImageButton(context, "yszcres/por/tuichu.png", width / 2 + 316 - 55, height / 2 - 210);
            addImageButton(tuichuView);

            btView = new MyImageButton(context, "yszcres/por/bt.png", width / 2 - 108, height / 2 - 13 + 60);
            addImageButton(btView);
            tongyiView = new MyImageButton(context, "yszcres/por/tongyi.png", width / 2 + 200 - 95, height / 2 + 150);
            addImageButton(tongyiView);
            juejueView = new MyImageButton(context, "yszcres/por/juejue.png", width / 2 - 200 - 95, height / 2 + 150);
            addImageButton(juejueView);


        } else {
            int width = 1280;
            int height = 720;
            setWH(width, height);

            MyImageButton bgView = new MyImageButton(context, "yszcres/lan/bg.png", width / 2 - 455, height / 2 - 219);
            addImageButton(bgView);

            tuichuView = new MyImageButton(context, "yszcres/lan/tuichu.png", width / 2 + 400, height / 2 - 210);
            addImageButton(tuichuView);

            btView = new MyImageButton(context, "yszcres/lan/bt.png", width / 2 - 108, height / 2 - 13 + 30);
            addImageButton(btView);

            tongyiView = new MyImageButton(context, "yszcres/lan/tongyi.png", width / 2 + 240 - 95, height / 2 + 100);
            addImageButton(tongyiView);
            juejueView = new MyImageButton(context, "yszcres/lan/juejue.png", width / 2 - 240 - 95, height / 2 + 100);
            addImageButton(juejueView);

        }

        tuichuView.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                McUIManager.getInstance().Closedialogview();
                ((Activity) actContext).finish();
            }
        });
        btView.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                McSdkManager.getInstance().ysxy(actContext);
            }
        });

        tongyiView.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                McUIManager.getInstance().Closedialogview();
                cb.doCallBack();
            }
        });
        juejueView.setOnClickListen(new ClickListn() {
            @Override
            public void onclick() {
                Toast.makeText(actContext, "\ufffd\ufffd\ufffd\ufffd\u04aa\ufffd\u0136\ufffd\ufffd\ufffd\u036c\ufffd\ufffd\ufffd\u017f\ufffd\ufffd\ufffd\u02b9\ufffd\u00f1\ufffd\u04e6\ufffd\ufffd", Toast.LENGTH_LONG).show();
            }
        });


    }
}
