/*
 * Shows the camera preview in a SurfaceView and offers tap focus and a torch toggle, all working
 * on the single camera held statically by CameraUtils. The preview starts only when the camera is
 * open (onStart) and the surface exists (surfaceCreated). Whichever of the two comes second starts
 * it, so the host may call onStart before or after the surface is created. onStop releases the
 * camera and resets the torch flag, so the next switch turns the torch on.
 */
package com.alleno.CardCamera.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * CameraPreview: the back camera's preview on a SurfaceView, tap focus and torch.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Set between surfaceCreated and surfaceDestroyed; onStart reads it to decide whether the
     * preview can start at once.
     */
    private boolean surfaceReady;
    private boolean flashOn;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void onStart() {
        // openCamera reuses a camera that is already open, so calling onStart twice does not open
        // a second one.
        Camera camera = CameraUtils.openCamera();
        if (surfaceReady) {
            startPreview(camera);
        }
    }

    public void onStop() {
        CameraUtils.releaseCamera();
        // The released camera takes the torch with it, so the flag goes back to off to match.
        flashOn = false;
    }

    private void startPreview(Camera camera) {
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void focus() {
        Camera camera = CameraUtils.getCamera();
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    /** Turns the torch on or off and returns the new state. */
    public boolean switchFlashLight() {
        Camera camera = CameraUtils.getCamera();
        if (camera == null) {
            // With no open camera the state is left unchanged and returned as it is.
            return flashOn;
        }
        flashOn = !flashOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return flashOn;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        Camera camera = CameraUtils.getCamera();
        if (camera != null) {
            startPreview(camera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
