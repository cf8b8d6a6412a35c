// Flyer template "playAlong": plays the segments one after another, in time. A segment played
// below its threshold is played again, at most config.repeat times; then the next one follows.
function playAlong(activity) {
  var ids = util.segmentIds(activity);
  var repeat = activity.config.repeat || 0;

  function task(index, attempt) {
    return function (ctx) {
      var segment = activity.segments[ids[index]];
      ctx.segmentId = ids[index];
      ctx.listen = false;
      ctx.offTime = false;
      ctx.handVideo = false;
      ctx.tempo = util.tempo(activity);
      ctx.counter = attempt;
      ctx.lowerRightCornerText = (index + 1) + " / " + ids.length;
      ctx.onFinished = function () {
        var score = ctx.getPil();
        var passed = score > util.threshold(segment);
        var result = {
          trackingPayload: [
            { key: "taskCompleted", info: { segmentId: ids[index], attempt: attempt, passed: passed } }
          ]
        };
        if (!passed && attempt < repeat) {
          result.nextTask = task(index, attempt + 1);
        } else if (index + 1 < ids.length) {
          result.nextTask = task(index + 1, 0);
        }
        return result;
      };
    };
  }

  return task(0, 0);
}
