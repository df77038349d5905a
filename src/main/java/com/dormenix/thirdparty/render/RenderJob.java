package com.dormenix.thirdparty.render;

/**
 * The work of a RenderTask, run off the main thread.
 */
public interface RenderJob<Params, Result> {
    Result doInBackground(Params... params);
}
