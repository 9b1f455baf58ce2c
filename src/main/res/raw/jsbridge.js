// The web container's bridge: Bridge.invoke("module", "method", {params}) calls a native module's method.
window.Bridge = {
    invoke: function (module, method, params) {
        var answer = prompt(JSON.stringify({module: module, method: method, params: params || {}}), "JsBridge");
        try {
            return JSON.parse(answer);
        } catch (e) {
            return answer;
        }
    }
};
